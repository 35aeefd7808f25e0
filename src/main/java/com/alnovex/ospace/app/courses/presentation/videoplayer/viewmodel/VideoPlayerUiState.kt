/*
 * Holds one immutable snapshot of the player screen. Fetch flags, errors and configs are stored as
 * given. The playback gate flags are derived from appState and headphoneConfig when the object is
 * built, so every copy recomputes them.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

/**
 * The defaults describe the opening state: loading and fetching the video, with nothing cached and
 * not saved for offline viewing.
 */
data class VideoPlayerUiState(
    val appState: AppState = AppState(),
    val playerState: PlayerState = PlayerState(),
    val cacheStatus: CacheStatus = CacheStatus(
        contentLength = 0L,
        alreadyCachedLength = 0L,
        newlyCachedLength = 0L,
        savedForOfflineView = false
    ),
    val isLoading: Boolean = true,
    val errorMessage: UiText? = null,
    val errorState: UiText? = null,
    val isViewRecorded: Boolean = false,
    val isFetchingVideo: Boolean = true,
    val startOpeningFile: Boolean = false,
    val videoUrl: String = "",
    val isFetchingVideoUrl: Boolean = false,
    val videoUrlFetchError: UiText? = null,
    val participant: Participant = Participant(),
    val isFetchingParticipant: Boolean = false,
    val participantFetchError: UiText? = null,
    val isFetchingVideoConfigs: Boolean = false,
    val videoConfigsFetchError: UiText? = null,
    val watermarkConfig: WatermarkConfigUi = WatermarkConfigUi(),
    val audioOverlayConfig: AudioOverlayConfigUi = AudioOverlayConfigUi(),
    val headphoneConfig: HeadphoneConfigUi = HeadphoneConfigUi(),
) {
    /**
     * Headphones are required when the file asks for them and the participant is not excluded.
     */
    val isHeadphoneRequired: Boolean =
        headphoneConfig.isEnabled && !headphoneConfig.isCurrentUserExcluded

    /**
     * Either a wired headphone or a Bluetooth headset is enough.
     */
    val isHeadphoneMissing: Boolean = isHeadphoneRequired &&
            !(appState.isHeadphoneConnected || appState.isBluetoothHeadsetConnected)

    /**
     * The microphone is checked only when headphones are required and the config also asks for a
     * microphone.
     */
    val isMicrophoneMissing: Boolean = isHeadphoneRequired &&
            headphoneConfig.isMicRequired && !appState.isMicrophoneConnected

    /**
     * For example, with headphones required, a Bluetooth headset on and speakers on,
     * isHeadphoneMissing is false but this is true, so playback is blocked.
     */
    val isSpeakersBlocked: Boolean = isHeadphoneRequired && appState.isSpeakersOn

    /**
     * Recording and virtual displays block playback whatever the headphone config says.
     */
    val isRecordingBlocked: Boolean = appState.isRecording || appState.virtualDisplayExist

    /**
     * The gate for playback: no recording or virtual display, the required headphones and
     * microphone connected, speakers off when headphones are required, and no bandwidth error.
     */
    val isAllowedToPlay: Boolean = !isRecordingBlocked && !isHeadphoneMissing &&
            !isMicrophoneMissing && !isSpeakersBlocked && errorState == null
}
