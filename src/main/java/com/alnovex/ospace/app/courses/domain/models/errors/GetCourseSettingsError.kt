/*
 * Failure to read a course's settings, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface GetCourseSettingsError {
    data class Unknown(val message: String) : GetCourseSettingsError
}
