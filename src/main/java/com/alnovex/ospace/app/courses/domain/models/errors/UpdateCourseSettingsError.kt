/*
 * Lists the ways a course settings update can fail: an invalid name or description with its
 * validation reason, or an unknown error message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface UpdateCourseSettingsError {
    data class InvalidCourseName(val reason: CourseNameError) : UpdateCourseSettingsError
    data class InvalidCourseDescription(
        val reason: CourseDescriptionError
    ) : UpdateCourseSettingsError

    data class Unknown(val message: String) : UpdateCourseSettingsError
}
