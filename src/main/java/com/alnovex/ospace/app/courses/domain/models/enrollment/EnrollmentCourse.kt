/*
 * Carries the course details an enrollment shows: identity, text, visibility, instructor and
 * status, all required with no defaults.
 */
package com.alnovex.ospace.app.courses.domain.models.enrollment

import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.EntityStatus
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class EnrollmentCourse(
    val id: String,
    val name: String,
    val description: String,
    val visibility: CourseVisibility,
    val instructor: Creator,
    val status: EntityStatus
)
