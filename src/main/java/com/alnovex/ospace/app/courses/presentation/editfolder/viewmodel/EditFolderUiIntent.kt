/*
 * User actions on the folder edit form: three edits, each carrying the field's new value, plus a
 * request to save.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel

import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility

sealed interface EditFolderUiIntent {
    data object SaveChanges : EditFolderUiIntent
    data class FolderNameChanged(val name: String) : EditFolderUiIntent
    data class FolderDescriptionChanged(val description: String) : EditFolderUiIntent
    data class FolderVisibilityChanged(val visibility: ContentVisibility) : EditFolderUiIntent
}
