/*
 * Invite-link lookup failed: either the invite id is unknown, or another error with a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

sealed interface GetCourseLinkInvitationError {
    data object InviteIdNotFound : GetCourseLinkInvitationError
    data class Unknown(val message: String) : GetCourseLinkInvitationError
}
