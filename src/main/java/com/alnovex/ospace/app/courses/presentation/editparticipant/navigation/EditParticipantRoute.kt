/*
 * Carries the course and participant identifiers plus the participant's current profile fields as
 * a typed navigation destination; serialization lets Navigation Compose encode these fields into
 * the route.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.navigation

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import kotlinx.serialization.Serializable

@Serializable
data class EditParticipantRoute(
    val courseId: String,
    val participantId: String,
    val participantInCourseName: String,
    val participantRole: ParticipantRole,
    val participantTags: List<String>,
    val participantFullName: String,
    val participantUsername: String,
    val participantPhoneNumber: String,
    val participantEmail: String,
    val participantBio: String,
)
