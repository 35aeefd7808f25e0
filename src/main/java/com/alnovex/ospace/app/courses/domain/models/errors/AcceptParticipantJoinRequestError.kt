/*
 * Failure outcomes for accepting a participant's join request, carrying a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface AcceptParticipantJoinRequestError {
    data class Unknown(val message: String) : AcceptParticipantJoinRequestError
}
