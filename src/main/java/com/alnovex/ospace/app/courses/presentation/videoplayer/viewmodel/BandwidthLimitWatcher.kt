package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

internal class BandwidthLimitWatcher(
    private val viewModel: VideoPlayerViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; collection runs in the caller's coroutine until cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Skip the current state and react only to later changes of the limit flag
        BandwidthLimitFlow(viewModel.bandwidthTracker.state.drop(1))
            .distinctUntilChanged()
            .collectLatest(BandwidthLimitUiUpdater(viewModel))
    }
}
