/*
 * Failures a course join request can end with: already enrolled, or unknown.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

sealed interface SendCourseJoinRequestError {
    data object AlreadyEnrolled: SendCourseJoinRequestError
    data class Unknown(val message: String): SendCourseJoinRequestError
}
