/*
 * Participant data for enrollment screens; toEnrollmentUi copies id from the domain uid, and role
 * and pendingStatus unchanged.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.uimodels

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus

data class ParticipantUi(
    val id: String,
    val role: ParticipantRole,
    val pendingStatus: PendingStatus
)
