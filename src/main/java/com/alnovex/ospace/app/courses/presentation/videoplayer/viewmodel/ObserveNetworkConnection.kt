/*
 * Copies network connectivity into app state and reacts to it during playback. On reconnect it
 * clears the error and resumes if allowed. On loss it sets an error, sends a toast event and
 * pauses.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.VideoPlayerUiEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal suspend fun VideoPlayerViewModel.observeNetworkConnection() {
    // collectLatest cancels the handling of the previous value when a new one arrives, so a
    // suspended send can be dropped and its pause skipped.
    appSession.isNetworkConnected
        .collectLatest { isNetworkConnected ->
            updateAppState {
                // App state is updated before the early return, so it tracks connectivity even
                // while loading or while saved offline.
                it.copy(isNetworkConnected = isNetworkConnected)
            }
            // Playback is left alone while the video is loading or when it is saved for offline viewing
            if (_uiState.value.isFetchingVideo || _uiState.value.cacheStatus.savedForOfflineView)
                return@collectLatest

            if (isNetworkConnected) {
                _uiState.update { state ->
                    state.copy(
                        errorMessage = null
                    )
                }
                // Re-reading the state here means a reconnect never starts playback that is not
                // allowed.
                if (_uiState.value.isAllowedToPlay)
                    player.play()
            } else {
                _uiState.update { state ->
                    state.copy(
                        errorMessage = UiText.StringResource(R.string.playing_from_network_error)
                    )
                }
                _uiEventsChannel.send(
                    VideoPlayerUiEvent.ShowToast(
                        message = UiText.StringResource(R.string.playing_from_network_error)
                    )
                )
                player.pause()
            }

        }
}
