/*
 * Loads a course's tags from the repository. A successful list is returned unchanged, and every
 * error becomes GetCourseTagsError.Unknown.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.course.CourseTag
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

class GetCourseTagsUseCase(
    private val courseManagementRepository: CourseManagementRepository,
) {
    suspend operator fun invoke(courseId: String): Either<List<CourseTag>, GetCourseTagsError> {
        return when (val result = courseManagementRepository.getCourseTags(courseId)) {
            is Either.Error -> {
                val error = result.error
                Either.Error(
                    when (error) {
                        else -> GetCourseTagsError.Unknown(error.reasonMessage)
                    }
                )
            }

            is Either.Success -> result
        }
    }
}
