/*
 * Lists every user action the file-editing screen can send, each carrying the new value for one
 * field or, for saving, no value. Most cases set a text, a visibility, a flag or a watermark or
 * audio-overlay setting.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.viewmodel

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility

/**
 * Being sealed lets a `when` over these intents be exhaustive without an else branch, so adding a
 * subtype makes each such exhaustive `when` fail to compile until it handles the new case.
 */
sealed interface EditFileUiIntent {
    data object SaveChanges: EditFileUiIntent
    data class FileNameChanged(val name: String): EditFileUiIntent
    data class FileDescriptionChanged(val description: String): EditFileUiIntent
    data class FileVisibilityChanged(val visibility: ContentVisibility): EditFileUiIntent
    data class WatermarkEnabledChanged(val isEnabled: Boolean): EditFileUiIntent
    data class AudioOverlayEnabledChanged(val isEnabled: Boolean): EditFileUiIntent
    data class HeadphoneEnabledChanged(val isEnabled: Boolean): EditFileUiIntent
    /**
     * Carries only the microphone flag; the headphone on/off flag arrives separately through
     * HeadphoneEnabledChanged.
     */
    data class HeadphoneMicRequiredChanged(val isMicRequired: Boolean): EditFileUiIntent

    data class WatermarkSizeChanged(val size: WatermarkSize): EditFileUiIntent
    data class WatermarkPositionChanged(val position: WatermarkPosition): EditFileUiIntent
    data class WatermarkTextChanged(val text: WatermarkText): EditFileUiIntent
    data class AudioOverlayIntervalChanged(val interval: AudioOverlayInterval): EditFileUiIntent
    /**
     * Reuses the WatermarkText type as its payload.
     */
    data class AudioOverlayTextChanged(val text: WatermarkText): EditFileUiIntent
    /**
     * Plain Double with no range or unit enforced by this type; the same holds for rotation below.
     */
    data class WatermarkOpacityChanged(val opacity: Double): EditFileUiIntent
    data class WatermarkRotationChanged(val rotation: Double): EditFileUiIntent
}
