/*
 * Removes the signed-in user from a course, using the user id from the first session value. A
 * successful result passes through unchanged, and any repository error becomes
 * LeaveCourseError.Unknown carrying the repository's reason message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.first

class LeaveCourseUseCase(
    private val localSessionManager: LocalSessionManager,
    private val enrollmentRepository: EnrollmentRepository
) {

    suspend operator fun invoke(courseId: String): Either<Unit, LeaveCourseError> {
        val uid = localSessionManager.sessionFlow.first().uid

        // Only the error side is remapped, so callers see one error type whatever the repository
        // reported.
        return enrollmentRepository
            .leaveCourse(
                uid = uid,
                courseId = courseId
            ).let { response ->
                when (response) {
                    is Either.Success -> response
                    is Either.Error -> Either.Error(
                        LeaveCourseError.Unknown(response.error.reasonMessage)
                    )
                }
            }

    }
}
