/*
 * Models one-off outcomes of folder editing: a snackbar message to show, or a saved-changes
 * signal.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface EditFolderUiEvent {
    data class ShowSnackbar(val message: UiText) : EditFolderUiEvent
    data object ChangesSaved : EditFolderUiEvent
}
