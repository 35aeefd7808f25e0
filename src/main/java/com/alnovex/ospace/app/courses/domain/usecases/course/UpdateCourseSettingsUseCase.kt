/*
 * Validates a course settings update and sends it to the repository under the signed-in user's uid
 * only if both the name and the description pass. Steps run in a fixed order: name, then
 * description, then save. The first failure returns at once, wrapped in an
 * UpdateCourseSettingsError case.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.UpdateCourseSettingsError
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateCourseSettingsRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import kotlinx.coroutines.flow.first

class UpdateCourseSettingsUseCase(
    private val validateCourseNameUseCase: ValidateCourseNameUseCase,
    private val validateCourseDescriptionUseCase: ValidateCourseDescriptionUseCase,
    private val localSessionManager: LocalSessionManager,
    private val courseRepository: CourseManagementRepository
) {
    suspend operator fun invoke(
        courseId: String,
        request: UpdateCourseSettingsRequest
    ): Either<Unit, UpdateCourseSettingsError> {
        // The name is checked first, so a request with both a bad name and a bad description
        // reports only InvalidCourseName.
        when (val result = validateCourseNameUseCase(request.name)) {
            is Either.Error ->
                return Either.Error(
                    UpdateCourseSettingsError.InvalidCourseName(result.error)
                )
            else -> Unit
        }
        when (val result = validateCourseDescriptionUseCase(request.description)) {
            is Either.Error ->
                return Either.Error(
                    UpdateCourseSettingsError.InvalidCourseDescription(result.error)
                )
            else -> Unit
        }
        // The uid comes from the first value of the session flow, which suspends until one is
        // emitted. A repository error keeps only its reasonMessage, carried inside Unknown.
        return when (
            val result =
                courseRepository.updateCourseSettings(
                    uid = localSessionManager.sessionFlow.first().uid,
                    courseId = courseId,
                    request = request
                )
        ) {
            is Either.Error ->
                Either.Error(
                    UpdateCourseSettingsError.Unknown(
                        message = result.error.reasonMessage
                    )
                )
            is Either.Success -> result
        }
    }
}
