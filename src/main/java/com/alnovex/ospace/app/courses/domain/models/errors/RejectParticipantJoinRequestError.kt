/*
 * The single failure for rejecting a join request holds a message string for its unspecified
 * cause.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface RejectParticipantJoinRequestError {
    data class Unknown(val message: String) : RejectParticipantJoinRequestError
}
