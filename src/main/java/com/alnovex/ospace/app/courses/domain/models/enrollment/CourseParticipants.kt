/*
 * Holds a course's people split into three lists of the same participant type.
 */
package com.alnovex.ospace.app.courses.domain.models.enrollment

data class CourseParticipants(
    val participants: List<EnrollmentParticipant>,
    val invitations: List<EnrollmentParticipant>,
    val joinRequests: List<EnrollmentParticipant>
)
