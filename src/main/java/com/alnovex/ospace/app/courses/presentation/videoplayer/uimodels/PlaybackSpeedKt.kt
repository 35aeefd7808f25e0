/*
 * Maps each PlaybackSpeed to its on-screen label. The when has no else branch, so adding an enum
 * entry fails compilation until it gets a label here.
 */
@file:JvmName("PlaybackSpeedKt")

package com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels

import androidx.compose.runtime.Composable

@Composable
fun PlaybackSpeed.toUiString(): String {
    return when (this) {
        PlaybackSpeed.Slow025x -> "0.25x"
        PlaybackSpeed.Slow05x -> "0.5x"
        PlaybackSpeed.Normal -> "Normal"
        PlaybackSpeed.Fast125x -> "1.25x"
        PlaybackSpeed.Fast15x -> "1.5x"
        PlaybackSpeed.Fast2x -> "2x"
    }
}
