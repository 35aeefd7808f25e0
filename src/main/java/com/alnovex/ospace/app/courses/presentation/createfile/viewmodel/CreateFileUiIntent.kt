/*
 * Lists all the actions for creating a file as one closed set of intent values: each data class
 * carries one new value for a single field (file details, watermark, audio overlay, headphone
 * options or the chosen file), while CreateFile carries nothing.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel

import android.net.Uri
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility

/**
 * Being sealed, a when expression over these intents can omit an else branch, and a new subtype
 * then fails to compile until each such when covers it.
 */
sealed interface CreateFileUiIntent {

    data class FileNameChanged(val name: String) : CreateFileUiIntent
    data class FileDescriptionChanged(val description: String) : CreateFileUiIntent
    data class FileVisibilityChanged(val visibility: ContentVisibility) : CreateFileUiIntent

    data class WatermarkEnabledChanged(val isEnabled: Boolean) : CreateFileUiIntent
    data class WatermarkTextChanged(val text: WatermarkText) : CreateFileUiIntent
    data class WatermarkOpacityChanged(val opacity: Double) : CreateFileUiIntent
    data class WatermarkPositionChanged(val position: WatermarkPosition) : CreateFileUiIntent
    data class WatermarkSizeChanged(val size: WatermarkSize) : CreateFileUiIntent
    data class WatermarkRotationChanged(val rotation: Double) : CreateFileUiIntent

    data class AudioOverlayEnabledChanged(val isEnabled: Boolean) : CreateFileUiIntent
    /**
     * Reuses WatermarkText for the audio overlay text.
     */
    data class AudioOverlayTextChanged(val text: WatermarkText) : CreateFileUiIntent
    data class AudioOverlayIntervalChanged(val interval: AudioOverlayInterval) : CreateFileUiIntent

    data class HeadphoneEnabledChanged(val isEnabled: Boolean) : CreateFileUiIntent
    data class HeadphoneMicRequiredChanged(val isMicRequired: Boolean) : CreateFileUiIntent

    /**
     * The Uri is nullable, so a handler must also accept an intent that carries no file.
     */
    data class FileSelected(val fileUri: Uri?) : CreateFileUiIntent
    /**
     * Carries the checksum as its own intent, apart from the Uri in FileSelected.
     */
    data class FileChecksumChanged(val selectedFileChecksum: String) : CreateFileUiIntent
    /**
     * A single data object with no payload, so every CreateFile intent is equal and prints as its
     * name.
     */
    data object CreateFile : CreateFileUiIntent

}
