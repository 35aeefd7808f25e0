/*
 * The name, description and visibility of a course.
 */
package com.alnovex.ospace.app.courses.domain.models.course

data class CourseInfo(
    val name: String,
    val description: String,
    val visibility: CourseVisibility,
)
