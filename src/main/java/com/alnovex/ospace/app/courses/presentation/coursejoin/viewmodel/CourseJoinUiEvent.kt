/*
 * Declares events for the course join screen; its only case carries a snackbar message.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface CourseJoinUiEvent {
    data class ShowSnackbar(val message: UiText) : CourseJoinUiEvent
}
