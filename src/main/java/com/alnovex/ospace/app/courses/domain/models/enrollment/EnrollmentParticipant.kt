/*
 * Describes one person in a course and derives role and pending flags from the stored enum values.
 */
package com.alnovex.ospace.app.courses.domain.models.enrollment

data class EnrollmentParticipant(
    val uid: String,
    val username: String,
    val phoneNumber: String,
    val email: String,
    val profilePicture: String? = null,
    val fullName: String,
    val bio: String,
    val inCourseName: String,
    val role: ParticipantRole,
    val tags: List<String>,
    val pendingStatus: PendingStatus,
    val isOwner: Boolean
) {

    val isPendingInvitation = pendingStatus == PendingStatus.Invitation
    val isPendingJoinRequest = pendingStatus == PendingStatus.JoinRequest
    /**
     * AutoAcceptedJoinRequest makes this true while both flags above stay false.
     */
    val isPending = pendingStatus != PendingStatus.None
    /**
     * Only Instructor qualifies; Assistant and Student give false.
     */
    val isAllowedToManageContent = role == ParticipantRole.Instructor
}
