/*
 * Holds the video player screen's state as one immutable value: play, seek and control flags,
 * speed, current, buffered and total positions as durations, status and skip amounts.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.PlaybackSpeed
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

data class PlayerState(
    val isPlaying: Boolean = false,
    val showControls: Boolean = true,
    val isSeeking: Boolean = false,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.Normal,
    val currentPosition: Duration = 0.milliseconds,
    val bufferedPosition: Duration = 0.milliseconds,
    val totalDuration: Duration = 0.milliseconds,
    val playbackStatus: PlaybackStatus = PlaybackStatus.Idle,
    val fastForwardBy: Duration = 0.seconds,
    val rewindBy: Duration = 0.seconds,
    val isFastForwarding:Boolean = false,
    val isRewinding:Boolean = false
) {
    /**
     * Set from isSeeking at construction; copy runs the constructor again, so the two flags always
     * stay opposite.
     */
    val isNotSeeking: Boolean = !isSeeking
}
