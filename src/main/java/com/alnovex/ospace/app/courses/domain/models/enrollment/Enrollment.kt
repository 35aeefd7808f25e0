/*
 * Links one course to one participant; pendingUsersCount defaults to zero when omitted.
 */
package com.alnovex.ospace.app.courses.domain.models.enrollment

import java.util.Date

data class Enrollment(
    val course: EnrollmentCourse,
    val participant: EnrollmentParticipant,
    val isPinned: Boolean,
    val enrollmentDate: Date,
    val pendingUsersCount: Int = 0
)
