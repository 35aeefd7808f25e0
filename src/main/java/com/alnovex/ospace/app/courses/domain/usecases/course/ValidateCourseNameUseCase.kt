/*
 * Checks a course name against the same blank, too-short and too-long rules that descriptions use,
 * but with tighter limits.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.CourseNameError

class ValidateCourseNameUseCase {

    operator fun invoke(courseName: String): Either<Unit, CourseNameError> =
        when {
            courseName.isBlank() -> Either.Error(CourseNameError.IsEmpty)
            courseName.length < MINIMUM_COURSE_NAME_LENGTH ->
                Either.Error(CourseNameError.TooShort(MINIMUM_COURSE_NAME_LENGTH))
            courseName.length > MAXIMUM_COURSE_NAME_LENGTH ->
                Either.Error(CourseNameError.TooLong(MAXIMUM_COURSE_NAME_LENGTH))
            else -> Either.Success(Unit)
        }

    companion object {
        /**
         * Names must be 5 to 30 characters inclusive. "Math" (4 characters) gives TooShort(5), and
         * a 31-character name gives TooLong(30).
         */
        private const val MINIMUM_COURSE_NAME_LENGTH = 5
        private const val MAXIMUM_COURSE_NAME_LENGTH = 30
    }
}
