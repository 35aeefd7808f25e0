/*
 * Serializable data for enrolling one participant: their uid, their name within the course, their
 * role and a list of tags.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import kotlinx.serialization.Serializable

@Serializable
data class NewEnrollmentInfo(
    val participantUid: String,
    val inCourseName: String,
    val role: ParticipantRole,
    val tags : List<String>
)
