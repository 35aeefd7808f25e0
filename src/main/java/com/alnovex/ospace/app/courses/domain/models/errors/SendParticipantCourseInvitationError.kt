/*
 * Inviting a participant failed: either they are already enrolled, or another error with a
 * message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface SendParticipantCourseInvitationError {
    data object AlreadyEnrolled : SendParticipantCourseInvitationError
    data class Unknown(val message: String) : SendParticipantCourseInvitationError
}
