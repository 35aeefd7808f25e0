/*
 * Cancels the signed-in user's pending request to join a course. It takes the uid from the current
 * session and maps repository failures to the cancel error type.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.CancelJoinRequestError
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.first

class CancelJoinRequestUseCase(
    private val localSessionManager: LocalSessionManager,
    private val enrollmentRepository: EnrollmentRepository
) {
    suspend operator fun invoke(courseId: String): Either<Unit, CancelJoinRequestError> {
        // Only the first session emission is read, so a session change after this point does not
        // affect the call.
        val userSession = localSessionManager.sessionFlow.first()
        return when (val result = enrollmentRepository.cancelJoinRequest(
            uid = userSession.uid,
            courseId = courseId
        )) {
            is Either.Success -> result
            is Either.Error -> {
                // The explicit type requires the repository's error to be a
                // DataError.NetworkError, so this single branch covers every case.
                when (val error: DataError.NetworkError = result.error) {
                    is DataError.NetworkError -> Either.Error(CancelJoinRequestError.Unknown)
                }
            }
        }
    }
}
