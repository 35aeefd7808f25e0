/*
 * Wraps awaitBandwidthAvailability as a suspending block that takes a CoroutineScope; the scope
 * passed in is ignored, and the launchScope given at construction is used instead.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class AwaitBandwidthAvailabilityAction(
    private val viewModel: VideoPlayerViewModel,
    private val launchScope: CoroutineScope,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        awaitBandwidthAvailability(viewModel, launchScope)
    }
}
