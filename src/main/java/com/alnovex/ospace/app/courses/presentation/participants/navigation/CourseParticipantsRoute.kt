/*
 * Serializable navigation arguments identifying a course and its instructor.
 */
package com.alnovex.ospace.app.courses.presentation.participants.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CourseParticipantsRoute(
    val courseId: String,
    val courseInstructorUid: String
)
