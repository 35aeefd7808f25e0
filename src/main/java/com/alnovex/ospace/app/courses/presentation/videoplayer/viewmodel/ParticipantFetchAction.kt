/*
 * Wraps tryFetchParticipant as a suspending block that takes a CoroutineScope, which it ignores.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class ParticipantFetchAction(
    private val viewModel: VideoPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.tryFetchParticipant()
    }
}
