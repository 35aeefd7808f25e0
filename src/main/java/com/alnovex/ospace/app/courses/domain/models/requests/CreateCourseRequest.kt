package com.alnovex.ospace.app.courses.domain.models.requests

import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility
import kotlinx.serialization.Serializable

/**
 * Sent as JSON to the createNewCourse backend function.
 */
@Serializable
data class CreateCourseRequest(
    val name: String,
    val description: String,
    val maxWatchCountForVideoPerParticipant: Int,
    val visibility: CourseVisibility,
)
