/*
 * Defines the one-off snackbar event, whose message is a UiText.
 */
package com.alnovex.ospace.app.courses.presentation.participants.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface CourseParticipantsUiEvent {
    data class ShowSnackbar(val message: UiText) : CourseParticipantsUiEvent
}
