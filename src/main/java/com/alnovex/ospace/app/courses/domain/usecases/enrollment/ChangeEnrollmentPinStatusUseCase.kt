/*
 * Pins or unpins a course for the signed-in user. The current session's uid, the course id and the
 * wanted flag go to the repository, and a failure comes back as
 * ChangeEnrollmentPinStatusError.Unknown.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.first

class ChangeEnrollmentPinStatusUseCase(
    private val localSessionManager: LocalSessionManager,
    private val enrollmentRepository: EnrollmentRepository
) {
    suspend operator fun invoke(courseId: String, isPinned: Boolean):
            Either<Unit, ChangeEnrollmentPinStatusError> {
        val userSession = localSessionManager.sessionFlow.first()
        // isPinned is the target state: true pins the course and false unpins it. The current
        // status is not read first.
        return when (val result = enrollmentRepository.changeEnrollmentPinStatus(userSession.uid, courseId, isPinned)) {
            is Either.Success -> result
            is Either.Error -> {
                // Unlike the invitation and join-request cases, this keeps the network error's
                // reason message inside Unknown for the caller.
                when (val error = result.error) {
                    is DataError.NetworkError -> Either.Error(
                        ChangeEnrollmentPinStatusError.Unknown(
                            error.reasonMessage
                        )
                    )
                }
            }
        }
    }
}
