/*
 * Holds the edit-file form as an immutable value: name and description with optional validation
 * errors, visibility, content type, watermark, audio overlay and headphone settings, plus a
 * loading flag, so each change yields a new copy.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.viewmodel

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.AudioOverlayConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.HeadphoneConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.WatermarkConfigUi

data class EditFileUiState(
    val name: String = "",
    val nameError: UiText? = null,
    val description: String = "",
    val descriptionError: UiText? = null,
    val visibility: ContentVisibility = ContentVisibility.AllParticipants,
    val contentType: MimeType = MimeType.Application.OctetStream,
    val watermark: WatermarkConfigUi = WatermarkConfigUi(),
    val audioOverlay: AudioOverlayConfigUi = AudioOverlayConfigUi(),
    val headphone: HeadphoneConfigUi = HeadphoneConfigUi(),
    val isLoading: Boolean = false,
) {
    /**
     * Clears only the two field errors and keeps every entered value, so a fresh validation pass
     * starts with no stale messages shown.
     */
    fun resetErrors(): EditFileUiState {
        return copy(
            nameError = null,
            descriptionError = null,
        )
    }
}
