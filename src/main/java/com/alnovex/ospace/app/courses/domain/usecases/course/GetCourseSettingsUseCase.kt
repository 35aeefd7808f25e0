/*
 * Reads a course's settings from the repository. A success is passed through as is, and any
 * repository error is reduced to GetCourseSettingsError.Unknown holding its reason message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.course.CourseSettings
import com.alnovex.ospace.app.courses.domain.models.errors.GetCourseSettingsError
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

class GetCourseSettingsUseCase(
    private val repository: CourseManagementRepository,
) {
    suspend operator fun invoke(
        courseId: String,
    ): Either<CourseSettings, GetCourseSettingsError> {
        return when (val result = repository.getCourseSettings(courseId)) {
            is Either.Error -> {
                val error = result.error
                // No kind of error is told apart here, so callers cannot separate a network
                // failure from a server failure.
                Either.Error(GetCourseSettingsError.Unknown(error.reasonMessage))
            }

            is Either.Success -> result
        }
    }
}
