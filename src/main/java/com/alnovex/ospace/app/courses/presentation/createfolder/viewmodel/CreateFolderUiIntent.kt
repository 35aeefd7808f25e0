/*
 * Form actions for creating a folder: three carry a new name, description or visibility value, and
 * the data-free CreateFolder asks to submit.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel

import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility

sealed interface CreateFolderUiIntent {
    data class FolderNameChanged(val name: String) : CreateFolderUiIntent
    data class FolderDescriptionChanged(val description: String) : CreateFolderUiIntent
    data class FolderVisibilityChanged(val visibility: ContentVisibility) : CreateFolderUiIntent
    data object CreateFolder : CreateFolderUiIntent
}
