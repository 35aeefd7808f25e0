/*
 * Creates a course only after its request passes two checks: first the name is validated, then the
 * description, and only when both pass is the repository asked to create it. A failed check is
 * wrapped in its own CreateCourseError case and returned at once, so the later steps never run.
 * Repository failures are narrowed to two cases: a server error keeps the server's message, and
 * any other error becomes Unknown with its reason message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.CreateCourseError
import com.alnovex.ospace.app.courses.domain.models.requests.CreateCourseRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

class CreateCourseUseCase(
    private val validateCourseNameUseCase: ValidateCourseNameUseCase,
    private val validateCourseDescriptionUseCase: ValidateCourseDescriptionUseCase,
    private val courseRepository: CourseManagementRepository,
) {
    suspend operator fun invoke(
        request: CreateCourseRequest,
    ): Either<Unit, CreateCourseError> {
        // The name is checked first, so a request whose name and description are both invalid
        // reports only the name error. Any result that is not Either.Error counts as a pass.
        return when (val nameResult = validateCourseNameUseCase(request.name)) {
            is Either.Error -> return Either.Error(
                CreateCourseError.InvalidCourseName(nameResult.error)
            )

            else -> {
                // The empty else branch lets control fall through to the repository call, which
                // happens only when the description also passes.
                when (val descriptionResult = validateCourseDescriptionUseCase(request.description)) {
                    is Either.Error -> return Either.Error(
                        CreateCourseError.InvalidCourseDescription(descriptionResult.error)
                    )

                    else -> {}
                }
                // On success the repository's result is returned unchanged.
                return when (val result = courseRepository.createNewCourse(request)) {
                    is Either.Error -> {
                        val networkError = result.error
                        // Only DataError.NetworkError.ServerError carries a server message. Every
                        // other DataError, including other network errors, maps to Unknown.
                        val error = if (networkError is DataError.NetworkError.ServerError) {
                            CreateCourseError.ServerError(networkError.serverMessage)
                        } else {
                            CreateCourseError.Unknown(
                                networkError.reasonMessage
                            )
                        }
                        Either.Error(error)
                    }

                    is Either.Success -> result
                }
            }
        }
    }
}
