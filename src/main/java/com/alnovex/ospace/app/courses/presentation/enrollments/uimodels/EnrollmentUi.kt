/*
 * Pairs one participant with one course, plus pin state and pending-user count.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.uimodels

data class EnrollmentUi(
    val participant: ParticipantUi,
    val course: CourseUi,
    val isPinned: Boolean,
    val pendingUsersCount: Int
) {


}
