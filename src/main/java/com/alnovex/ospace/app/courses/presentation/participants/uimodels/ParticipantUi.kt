/*
 * UI model of one course participant, with display names derived at construction.
 */
package com.alnovex.ospace.app.courses.presentation.participants.uimodels

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus

data class ParticipantUi(
    val uid: String,
    val username: String,
    val fullName: String,
    val inCourseName: String,
    val bio: String,
    val phoneNumber: String,
    val email: String,
    val pendingStatus: PendingStatus,
    val role: ParticipantRole,
    val tags: List<String>
) {
    /**
     * A non-empty in-course name overrides the full name.
     */
    val displayName = if (inCourseName.isEmpty()) fullName else inCourseName
    val firstName = displayName.split(" ")[0]
    /**
     * Splits on single spaces, so "Ada Lovelace" gives "Ada" and "Lovelace", while "Ada" gives
     * "Ada" and an empty last name.
     */
    val lastName = displayName.split(" ").let { if(it.size > 1) it[1] else "" }
}
