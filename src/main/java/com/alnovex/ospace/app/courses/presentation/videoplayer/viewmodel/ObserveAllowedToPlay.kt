/*
 * Pauses the player each time the UI state says playback is not allowed, and never resumes it.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map

internal suspend fun VideoPlayerViewModel.observeAllowedToPlay() {
    _uiState
        .map { it.isAllowedToPlay }
        .collect {
            if (!it) {
                player.pause()
            }
        }
}
