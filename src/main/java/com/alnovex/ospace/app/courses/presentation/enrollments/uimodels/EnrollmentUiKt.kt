/*
 * Converts a domain Enrollment into the flat EnrollmentUi model. Ids, names, role and pending
 * status are copied field by field, only the instructor's id is kept, and the course's nested
 * system status is reduced to one boolean.
 */
@file:JvmName("EnrollmentUiKt")

package com.alnovex.ospace.app.courses.presentation.enrollments.uimodels

import com.alnovex.ospace.app.courses.domain.models.EntitySystemStatus
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment

fun Enrollment.toEnrollmentUi(): EnrollmentUi {
    return EnrollmentUi(
        participant = ParticipantUi(
            id = participant.uid,
            role = participant.role,
            pendingStatus = participant.pendingStatus
        ),
        course = CourseUi(
            id = course.id,
            name = course.name,
            description = course.description,
            isEnabled = when(course.status.systemStatus.state){
                // Only Active gives true; the else branch maps every other state to disabled.
                EntitySystemStatus.Active -> true
                else -> false
            },
            visibility = course.visibility,
            instructorId = course.instructor.id
        ),
        isPinned = isPinned,
        pendingUsersCount = pendingUsersCount
    )
}
