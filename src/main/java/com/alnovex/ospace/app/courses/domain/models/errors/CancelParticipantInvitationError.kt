/*
 * Failure outcomes for cancelling a participant invitation, carrying a text message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface CancelParticipantInvitationError {
    data class Unknown(val message: String) : CancelParticipantInvitationError
}
