/*
 * A course's id, name, description and visibility, each with a default so the class can be built
 * with no arguments.
 */
package com.alnovex.ospace.app.courses.data.dtos.course

import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class InviteLinkCourseInfoDto(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val visibility: CourseVisibility = CourseVisibility.Hidden
)
