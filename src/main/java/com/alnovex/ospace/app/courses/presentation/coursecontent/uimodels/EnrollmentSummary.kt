/*
 * Flat display record of one enrollment, where enrollmentDate is already formatted text.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

/**
 * participantTags has a default but the later isCourseOwner does not, so a caller that omits tags
 * must pass isCourseOwner by name.
 */
data class EnrollmentSummary(
    val courseName: String,
    val courseDescription: String,
    val enrollmentDate: String,
    val participantFullName: String,
    val participantRole: ParticipantRole,
    val isPinned: Boolean,
    val participantTags: List<String> = emptyList(),
    val isCourseOwner: Boolean
)
