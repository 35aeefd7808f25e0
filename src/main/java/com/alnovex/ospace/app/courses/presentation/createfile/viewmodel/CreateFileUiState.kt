package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel

import com.alnovex.ospace.app.common.domain.models.FileInfo
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.AudioOverlayConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.HeadphoneConfigUi
import com.alnovex.ospace.app.courses.presentation.createfile.uimodels.WatermarkConfigUi

/**
 * Screen state for creating a file. With nothing selected, selectedFileInfo holds an empty path,
 * name and checksum, size zero and octet-stream type, so it is never null.
 */
data class CreateFileUiState(
    val isReadingFile: Boolean = false,
    val selectedFileInfo: FileInfo = FileInfo(
        path = "",
        name = "",
        size = 0,
        contentType = MimeType.Application.OctetStream,
        checksum = ""
    ),
    val selectedFileError: UiText? = null,
    val fileDetails: FileDetails = FileDetails(),
    val watermark: WatermarkConfigUi = WatermarkConfigUi(),
    val audioOverlay: AudioOverlayConfigUi = AudioOverlayConfigUi(),
    val headphone: HeadphoneConfigUi = HeadphoneConfigUi(),
    val isLoading: Boolean = false,
) {
    /**
     * Clears the file error and the name and description errors together, keeping every entered
     * value and config unchanged; returns a new state.
     */
    fun resetError() = copy(
        selectedFileError = null,
        fileDetails = fileDetails.copy(
            nameError = null,
            descriptionError = null
        )
    )
}
