/*
 * Failure outcomes for creating a course: a reason string, wrapped name or description errors, or
 * a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface CreateCourseError {
    data class ServerError(val reason: String) : CreateCourseError
    data class InvalidCourseName(val reason: CourseNameError) : CreateCourseError
    data class InvalidCourseDescription(val reason: CourseDescriptionError) : CreateCourseError
    data class Unknown(val message: String) : CreateCourseError
}
