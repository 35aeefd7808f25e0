/*
 * One-off signals for the create-folder screen: a snackbar message, or notice of creation.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface CreateFolderUiEvent {
    data class ShowSnackbar(val message: UiText) : CreateFolderUiEvent
    data object FolderCreated : CreateFolderUiEvent
}
