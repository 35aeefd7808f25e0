/*
 * Failure to read a course's tags, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

sealed interface GetCourseTagsError {
    data class Unknown(val message: String) : GetCourseTagsError
}
