/*
 * Accepts a course invitation for the signed-in user. It reads the current session once, sends its
 * uid and the course id to the enrollment repository, and turns any repository failure into the
 * invitation error type.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.AcceptCourseInvitationError
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.first

class AcceptCourseInvitationUseCase(
    private val localSessionManager: LocalSessionManager,
    private val enrollmentRepository: EnrollmentRepository
) {
    suspend operator fun invoke(courseId: String): Either<Unit, AcceptCourseInvitationError> {
        // first() suspends until the session flow emits and then stops collecting, so the uid is
        // the one current at call time.
        val userSession = localSessionManager.sessionFlow.first()
        return when (val result = enrollmentRepository.acceptCourseInvitation(uid = userSession.uid, courseId = courseId)) {
            is Either.Success -> result
            is Either.Error -> {
                // A network failure becomes Unknown, and its reason text is dropped.
                when (val error = result.error) {
                    is DataError.NetworkError -> Either.Error(AcceptCourseInvitationError.Unknown)
                }
            }
        }
    }

}
