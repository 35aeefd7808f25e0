/*
 * State for one course's invitation link screen.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel

data class LinkInvitationUiState(
    val courseId: String = "",
    val isLoading: Boolean = false,
    val inviteId: String = "",
    val autoApproveInvitees: Boolean = false,
    val letParticipantEnterTheirName: Boolean = false,
){
    /**
     * Set once per instance, so copy() with a new inviteId rebuilds the link.
     */
    val invitationLink = "https://courses.example/invites/$inviteId"
}
