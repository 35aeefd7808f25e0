/*
 * Names the stage the player is in: idle, ready, buffering or ended.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

enum class PlaybackStatus {
    Idle,
    Ready,
    Buffering,
    Ended
}
