/*
 * Carries edited course settings, with visibility defaulting to ParticipantsOnly, and exposes the
 * name, description and visibility together as a CourseInfo.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

import com.alnovex.ospace.app.courses.domain.models.course.CourseInfo
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class UpdateCourseSettingsRequest(
    val name: String,
    val description: String,
    val visibility: CourseVisibility = CourseVisibility.ParticipantsOnly,
    val maxViewCountForFilePerParticipant : Int
) {
    /**
     * A new CourseInfo is built on every read, and the per-participant file view limit is left out
     * of it.
     */
    val info : CourseInfo
        get() {
            return CourseInfo(
                name = name,
                description = description,
                visibility = visibility
            )
        }

}
