/*
 * Snapshot of the folder edit form: field values, per-field errors and a loading flag; defaults
 * give an empty form.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility

data class EditFolderUiState(
    val folderName: String = "",
    val folderNameError: UiText? = null,
    val folderDescription: String = "",
    val folderDescriptionError: UiText? = null,
    val folderVisibility: ContentVisibility = ContentVisibility.AllParticipants,
    val isLoading: Boolean = false
) {
    /**
     * Returns a copy with both error fields cleared, keeping the values, visibility and loading
     * flag unchanged.
     */
    fun resetErrors() = copy(folderNameError = null, folderDescriptionError = null)
}
