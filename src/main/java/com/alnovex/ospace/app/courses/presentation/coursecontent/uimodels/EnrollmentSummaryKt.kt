/*
 * Turns a domain Enrollment into the flat EnrollmentSummary a screen shows, reading from its
 * course and participant.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.common.presentation.utils.formatted
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

/**
 * The date is formatted with the pattern weekday, short month, day, year. isCourseOwner is true
 * only for an owner who is also an Instructor, so an owner with any other role gets false.
 */
fun Enrollment.toEnrollmentSummary(): EnrollmentSummary = EnrollmentSummary(
    courseName = course.name,
    courseDescription = course.description,
    enrollmentDate = enrollmentDate.formatted("EEE, MMM d, yyyy"),
    participantFullName = participant.fullName,
    participantRole = participant.role,
    isPinned = isPinned,
    participantTags = participant.tags,
    isCourseOwner = participant.isOwner && participant.role == ParticipantRole.Instructor
)
