/*
 * Starts opening a file under a five-second limit. If the limit is hit, it shows an error, a
 * waiting message or nothing, based on bandwidth and network state, and then waits. The wait ends
 * on a later bandwidth update with the limit lifted, which clears startOpeningFile and starts a
 * coroutine in the given scope.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update

internal suspend fun startOpeningFileCoroutine(
    scope: CoroutineScope,
    viewModel: VideoPlayerViewModel
) {
    viewModel._uiState.update {
        it.copy(
            startOpeningFile = true,
        )
    }
    // A null result means either a timeout or a null return from the call, and both cases fall
    // through to the checks below.
    val result = withTimeoutOrNull(5.toDuration(DurationUnit.SECONDS)) {
        startOpeningFileResult(viewModel, scope)
    }
    if (result == null) {
        // A plan fetch error or a lost connection ends the attempt with an error message and no
        // waiting.
        if (viewModel.bandwidthTracker.state.value.fetchBandwidthPlanError != null
            || !viewModel._uiState.value.appState.isNetworkConnected
        ) {
            viewModel._uiState.update {
                it.copy(
                    errorMessage = UiText.StringResource(R.string.error_fetch_bandwidth_plan),
                )
            }
            return
        }
        if (viewModel.bandwidthTracker.state.value.isLimitReached) {
            viewModel._uiState.update {
                it.copy(
                    errorMessage = UiText.StringResource(R.string.waiting_for_bandwidth),
                )
            }
        }
        awaitBandwidthAvailability(viewModel, scope)
    }
}

internal suspend fun awaitBandwidthAvailability(
    viewModel: VideoPlayerViewModel,
    scope: CoroutineScope
) {
    // drop(1) skips the value the state holds now, so only a later update with the limit not
    // reached can resume the open.
    viewModel.bandwidthTracker.state
        .drop(1)
        .filter { !it.isLimitReached }
        .take(1)
        .collect {
            viewModel._uiState.update {
                it.copy(
                    startOpeningFile = false,
                )
            }
            // This runs in its own coroutine so that this collector does not wait for it.
            scope.launch {
                awaitBandwidthAvailabilityLaunch(viewModel)
            }
        }
}
