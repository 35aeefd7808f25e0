/*
 * Events for the create file screen to handle, such as showing a snackbar message.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

// Event for UI
sealed interface CreateFileUiEvent {
    data object FileCreated : CreateFileUiEvent
    data class ShowSnackbar(val message: UiText) : CreateFileUiEvent
}
