/*
 * Lists the user actions on the course participants screen: updating the search text, cancelling
 * invitations, and accepting or rejecting join requests, either for one participant by id or for
 * all at once.
 */
package com.alnovex.ospace.app.courses.presentation.participants.viewmodel

sealed interface CourseParticipantsUiIntent {
    data class SearchParticipants(val searchText: String) : CourseParticipantsUiIntent


    data class CancelInvitation(val participantId: String) : CourseParticipantsUiIntent
    data object CancelAllInvitations : CourseParticipantsUiIntent


    data class AcceptJoinRequest(val participantId: String) : CourseParticipantsUiIntent
    data class RejectJoinRequest(val participantId: String) : CourseParticipantsUiIntent
    data object AcceptAllJoinRequests : CourseParticipantsUiIntent
    data object RejectAllJoinRequests : CourseParticipantsUiIntent
}
