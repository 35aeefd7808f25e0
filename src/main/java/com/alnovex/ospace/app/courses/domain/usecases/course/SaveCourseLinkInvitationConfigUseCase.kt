/*
 * Saves a course's link-invitation settings through the repository and reports only whether the
 * save succeeded or failed.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

class SaveCourseLinkInvitationConfigUseCase(private val courseManagementRepository: CourseManagementRepository) {

    /**
     * Any repository error becomes Error(Unit), so callers learn that the save failed but not why.
     * A success result is passed back unchanged.
     */
    suspend operator fun invoke(
        courseId: String, inviteId: String, autoApproveInvitees: Boolean,
        letParticipantEnterTheirName: Boolean
    ): Either<Unit, Unit> =
        when (val result = courseManagementRepository.saveCourseLinkInvitationConfig(
            courseId = courseId,
            inviteId = inviteId,
            autoApproveInvitees = autoApproveInvitees,
            letParticipantEnterTheirName = letParticipantEnterTheirName
        )) {
            is Either.Error ->  Either.Error(Unit)
            is Either.Success -> result
        }
}
