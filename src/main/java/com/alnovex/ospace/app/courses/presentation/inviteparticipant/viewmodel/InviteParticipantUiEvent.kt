/*
 * Sealed set of outcomes of an invite: a success marker, or a snackbar message held as UiText.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface InviteParticipantUiEvent {
    data object ParticipantInvited : InviteParticipantUiEvent
    data class ShowSnackbar(val message: UiText) : InviteParticipantUiEvent
}
