/*
 * Events for the edit-participant screen: a snackbar message to show, saved changes, or a removed
 * participant.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface EditParticipantUiEvent {
    data class ShowSnackbar(val message: UiText) : EditParticipantUiEvent
    data object ChangesSaved : EditParticipantUiEvent
    data object ParticipantRemoved : EditParticipantUiEvent
}
