/*
 * Holds device and recording conditions as immutable flags, all false by default, so updated
 * states are made with copy().
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

data class AppState(
    val isRecording: Boolean = false,
    val virtualDisplayExist: Boolean = false,
    val isHeadphoneConnected: Boolean = false,
    val isBluetoothHeadsetConnected: Boolean = false,
    val isMicrophoneConnected: Boolean = false,
    val isSpeakersOn: Boolean = false,
    val isNetworkConnected: Boolean = false,
)
