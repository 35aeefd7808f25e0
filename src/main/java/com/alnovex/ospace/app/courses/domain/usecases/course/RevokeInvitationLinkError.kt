/*
 * Failure to revoke an invitation link, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

sealed interface RevokeInvitationLinkError {
    data class Unknown(val message: String) : RevokeInvitationLinkError
}
