/*
 * Holds app-wide state as MutableStateFlow values, so any code sharing this instance can read, set
 * and collect each one as it changes.
 */
package com.alnovex.ospace.app.common.domain.models

import kotlinx.coroutines.flow.MutableStateFlow

class AppSession {
    val isRecording = MutableStateFlow(false)
    val virtualDisplayExist = MutableStateFlow(false)
    val isHeadphoneConnected = MutableStateFlow(false)
    val isMicrophoneConnected = MutableStateFlow(false)
    val isBluetoothHeadsetConnected = MutableStateFlow(false)
    val isSpeakersOn = MutableStateFlow(false)
    val isNetworkConnected = MutableStateFlow(false)
    /**
     * The numeric settings start at these defaults and keep them until some caller assigns a new
     * value.
     */
    val cacheMultiplier = MutableStateFlow(0.2)
    val debounceTime = MutableStateFlow(300L)
    val networkMultiplier = MutableStateFlow(1.0)
    val androidMinimumRequiredVersion = MutableStateFlow(96)
    val askForPhoneNumber = MutableStateFlow(false)
    val forcePhoneNumberVerification = MutableStateFlow(false)
}
