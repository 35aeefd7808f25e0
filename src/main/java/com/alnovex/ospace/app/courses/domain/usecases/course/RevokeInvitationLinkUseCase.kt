/*
 * Revokes a course's invitation link. On success the repository's String result is returned as is.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

class RevokeInvitationLinkUseCase(
    private val courseManagementRepository: CourseManagementRepository,
) {
    suspend operator fun invoke(courseId: String): Either<String, RevokeInvitationLinkError> {
        return when (val result = courseManagementRepository.revokeInvitationLink(courseId)) {
            is Either.Error -> {
                val error = result.error
                // This when has only an else branch, so every repository error becomes Unknown
                // with its reason message.
                val revokeInvitationLinkError = when (error) {
                    else -> RevokeInvitationLinkError.Unknown(error.reasonMessage)
                }
                Either.Error(revokeInvitationLinkError)
            }

            is Either.Success -> result
        }
    }
}
