/*
 * Holds the audio overlay settings: whether it is on, its WatermarkText with a fallback, its
 * AudioOverlayInterval, and whether the current user is excluded. Defaults describe a disabled
 * overlay.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

data class AudioOverlayConfigUi(
    val isEnabled: Boolean = false,
    val text: WatermarkText = WatermarkText.ParticipantUsername,
    val fallbackText: WatermarkText = WatermarkText.ParticipantUsername,
    val interval: AudioOverlayInterval = AudioOverlayInterval.Medium,
    val isCurrentUserExcluded: Boolean = false,
)
