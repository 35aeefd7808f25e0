package com.alnovex.ospace.app.courses.presentation.participants.viewmodel

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

/**
 * Defaults give an empty, non-loading state. The three participant lists are kept unfiltered;
 * searchText is applied only when a filtered getter is called.
 */
data class CourseParticipantsUiState(
    val courseId: String = "",
    val courseInstructorUid: String = "",
    val searchText: String = "",
    val enrolledParticipants: List<ParticipantUi> = emptyList(),
    val invitedParticipants: List<ParticipantUi> = emptyList(),
    val requestedParticipants: List<ParticipantUi> = emptyList(),
    val joiningParticipantIds: Set<String> = emptySet(),
    val cancelingParticipantIds: Set<String> = emptySet(),
    val isLoading: Boolean = false
) {
    /**
     * Membership is by uid, so a participant counts as joining while its uid sits in
     * joiningParticipantIds.
     */
    fun ParticipantUi.isJoining(): Boolean {
        return joiningParticipantIds.contains(uid)
    }

    /**
     * Reads cancelingParticipantIds by uid, independently of joining state.
     */
    fun ParticipantUi.isCancelling(): Boolean {
        return cancelingParticipantIds.contains(uid)
    }


    /**
     * Recomputed on every call from the current searchText.
     */
    fun getFilteredEnrolledParticipants(): List<ParticipantUi> =
        filterParticipants(searchText, enrolledParticipants)

    fun getFilteredInvitedParticipants(): List<ParticipantUi> =
        filterParticipants(searchText, invitedParticipants)

    fun getFilteredRequestedParticipants(): List<ParticipantUi> =
        filterParticipants(searchText, requestedParticipants)
}
