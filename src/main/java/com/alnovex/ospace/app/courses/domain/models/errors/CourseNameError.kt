/*
 * Reasons a course name is invalid; length cases carry their bound.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface CourseNameError {
    data object IsEmpty : CourseNameError
    data class TooShort(val minLength: Int) : CourseNameError
    data class TooLong(val maxLength: Int) : CourseNameError
}
