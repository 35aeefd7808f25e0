/*
 * Applies a change of the bandwidth limit flag to the player screen: reaching the limit shows an
 * error and pauses playback, and clearing it removes the error and may resume.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText
import kotlinx.coroutines.flow.update

internal class BandwidthLimitUiUpdater(
    private val viewModel: VideoPlayerViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(limitReached: Boolean) {
        if (limitReached) {
            viewModel._uiState.update {
                it.copy(
                    errorState = UiText.StringResource(R.string.error_no_enough_bandwidth_to_play_video),
                )
            }
            viewModel.player.pause()
        } else {
            viewModel._uiState.update {
                it.copy(
                    errorState = null,
                )
            }
            // Playback resumes only if the UI state still allows playing, and that check is read
            // after the error has been cleared.
            if (viewModel._uiState.value.isAllowedToPlay) {
                viewModel.player.play()
            }
        }
    }
}
