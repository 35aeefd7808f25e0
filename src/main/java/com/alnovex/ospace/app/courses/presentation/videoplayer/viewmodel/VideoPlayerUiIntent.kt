/*
 * Lists every action the player screen sends to the view model. A drag seek comes in two phases:
 * SeekBarPositionChanged on each drag step, then SeekInteractionCompleted once on release.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.PlaybackSpeed
import kotlin.time.Duration

sealed interface VideoPlayerUiIntent {
    data object TogglePlayState : VideoPlayerUiIntent
    data object ToggleControlsState : VideoPlayerUiIntent
    data object SeekForward : VideoPlayerUiIntent
    data object SeekBackward : VideoPlayerUiIntent
    data class SeekBarPositionChanged(val position: Duration) : VideoPlayerUiIntent
    data object SeekInteractionCompleted : VideoPlayerUiIntent
    data class PlaybackSpeedChanged(val playbackSpeed: PlaybackSpeed) : VideoPlayerUiIntent
    data object SaveForOfflineView : VideoPlayerUiIntent
    data object RemoveFromOfflineView : VideoPlayerUiIntent
    /**
     * These two are sent from lifecycle ON_PAUSE and ON_RESUME effects, not from user taps.
     */
    data object OnLifeCyclePause : VideoPlayerUiIntent
    data object OnLifeCycleResume : VideoPlayerUiIntent
}
