/*
 * Failure to leave a course, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

sealed interface LeaveCourseError {
    data class Unknown(val message: String) : LeaveCourseError
}
