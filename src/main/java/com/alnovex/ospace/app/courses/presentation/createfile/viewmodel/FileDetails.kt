/*
 * Holds the entered name, description and visibility with per-field errors, which
 * CreateFileUiState.resetError clears while keeping the entered text.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility

/**
 * Defaults to empty text, no errors and AllParticipants visibility.
 */
data class FileDetails(
    val name: String = "",
    val nameError: UiText? = null,
    val description: String = "",
    val descriptionError: UiText? = null,
    val visibility: ContentVisibility = ContentVisibility.AllParticipants
)
