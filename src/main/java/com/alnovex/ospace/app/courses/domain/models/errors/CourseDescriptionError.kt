/*
 * Reasons a course description is invalid; length cases carry the broken bound.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface CourseDescriptionError {
    data object IsEmpty : CourseDescriptionError
    data class TooShort(val minLength: Int) : CourseDescriptionError
    data class TooLong(val maxLength: Int) : CourseDescriptionError
}
