package com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility

/**
 * Represents the UI state of the Create Folder screen.
 *
 * Used to manage form input, errors, and submission status.
 *
 * @property folderName The current folder name entered by the user.
 * @property folderNameError The validation error for the folder name, if any.
 * @property folderDescription The folder description entered by the user.
 * @property folderDescriptionError The validation error for the folder description, if any.
 * @property folderVisibility The visibility of the folder.
 * @property isLoading Indicates whether the create operation is in progress.
 */
data class CreateFolderUiState(
    val folderName: String = "",
    val folderNameError: UiText? = null,
    val folderDescription: String = "",
    val folderDescriptionError: UiText? = null,
    val folderVisibility: ContentVisibility = ContentVisibility.AllParticipants,
    val isLoading: Boolean = false,
) {
    /**
     * Clears only the two validation errors and keeps the entered name, description, visibility
     * and loading flag, so a new submit starts without stale messages. It returns a new copy, so
     * the caller must store the result in the state.
     */
    fun resetErrors(): CreateFolderUiState {
        return copy(folderNameError = null, folderDescriptionError = null)
    }
}
