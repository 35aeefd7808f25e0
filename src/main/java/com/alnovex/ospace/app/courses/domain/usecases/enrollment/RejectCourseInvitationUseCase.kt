/*
 * Declines the signed-in user's invitation to a course by passing the first session uid and the
 * course id to the repository. A successful result is returned as is. Every repository error
 * collapses to RejectCourseInvitationError.Unknown, and the reason message is dropped, whereas
 * LeaveCourseUseCase keeps it.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.RejectCourseInvitationError
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.first

class RejectCourseInvitationUseCase(
    private val localSessionManager: LocalSessionManager,
    private val enrollmentRepository: EnrollmentRepository
) {
    suspend operator fun invoke(courseId: String): Either<Unit, RejectCourseInvitationError> {
        val uid = localSessionManager.sessionFlow.first().uid
        return enrollmentRepository
            .rejectCourseInvitation(
                uid = uid,
                courseId = courseId
            ).let { response ->
                when (response) {
                    is Either.Success -> response
                    is Either.Error -> Either.Error(RejectCourseInvitationError.Unknown)
                }
            }
    }
}
