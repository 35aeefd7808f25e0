package com.alnovex.ospace.app.courses.domain.models.course

/**
 * The invite link of the course [courseId]: the link carries [inviteId].
 */
data class InviteLinkConfig(
    val courseId: String,
    val inviteId: String,
    val courseInfo: CourseInfo,
    val letParticipantEnterTheirName: Boolean,
    val autoApproveInvitees: Boolean,
)
