/*
 * Course data nested inside an enrollment document, which toEnrollment turns into an
 * EnrollmentCourse. Every field has a default, so Firestore can build it with no arguments when it
 * maps the enclosing document.
 */
package com.alnovex.ospace.app.courses.data.dtos.enrollment

import com.alnovex.ospace.app.courses.data.CreatorDto
import com.alnovex.ospace.app.courses.data.dtos.EntityStatusDto
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class EnrollmentCourseDto(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val visibility: CourseVisibility = CourseVisibility.Hidden,
    val status: EntityStatusDto = EntityStatusDto(),
    val instructor: CreatorDto = CreatorDto()
)
