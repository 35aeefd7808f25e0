/*
 * Events for the edit-file screen: show a snackbar message, or report that changes were saved.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface EditFileUiEvent {
    data class ShowSnackbar(val message: UiText) : EditFileUiEvent
    data object ChangesSaved : EditFileUiEvent
}
