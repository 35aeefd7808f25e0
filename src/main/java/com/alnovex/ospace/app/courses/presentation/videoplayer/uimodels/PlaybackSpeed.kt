/*
 * Lists the six fixed playback rates, each carrying its multiplier as a Float.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels

enum class PlaybackSpeed(val speed: Float) {
    Slow025x(speed = 0.25f),
    Slow05x(speed = 0.5f),
    Normal(speed = 1f),
    Fast125x(speed = 1.25f),
    Fast15x(speed = 1.5f),
    Fast2x(speed = 2f),
}
