/*
 * Checks a course description against a blank rule, a minimum-length rule and a maximum-length
 * rule, returning the first rule it breaks.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.CourseDescriptionError

class ValidateCourseDescriptionUseCase {

    operator fun invoke(courseDescription: String): Either<Unit, CourseDescriptionError> =
        when {
            // Blank is tested first, so whitespace-only text yields IsEmpty rather than TooShort.
            courseDescription.isBlank() -> Either.Error(CourseDescriptionError.IsEmpty)
            courseDescription.length < MINIMUM_COURSE_DESCRIPTION_LENGTH ->
                Either.Error(CourseDescriptionError.TooShort(MINIMUM_COURSE_DESCRIPTION_LENGTH))
            courseDescription.length > MAXIMUM_COURSE_DESCRIPTION_LENGTH ->
                Either.Error(CourseDescriptionError.TooLong(MAXIMUM_COURSE_DESCRIPTION_LENGTH))
            else -> Either.Success(Unit)
        }

    companion object {
        /**
         * Allowed length is 10 to 220 characters inclusive, counting any surrounding spaces. For
         * example, 9 characters give TooShort(10).
         */
        private const val MAXIMUM_COURSE_DESCRIPTION_LENGTH = 220
        private const val MINIMUM_COURSE_DESCRIPTION_LENGTH = 10
    }
}
