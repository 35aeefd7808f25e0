/*
 * Describes a stored invite-link document: the course info it points to, whether joiners may enter
 * their own name, whether they are approved automatically, and timestamps that Firestore sets.
 */
package com.alnovex.ospace.app.courses.data.dtos.course

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class InviteLinkConfigDto(
    @DocumentId
    val id: String = "",
    val inviteId: String = "",
    val courseInfo: InviteLinkCourseInfoDto = InviteLinkCourseInfoDto(),
    val letParticipantEnterTheirName: Boolean = false,
    val autoApproveInvitees: Boolean = false,
    @ServerTimestamp
    val createdAt: Date? = null,
    @ServerTimestamp
    val updatedAt: Date? = null,
)
