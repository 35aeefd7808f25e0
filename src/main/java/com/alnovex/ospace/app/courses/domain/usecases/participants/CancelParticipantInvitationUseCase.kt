/*
 * Cancels a participant's invitation by removing their enrollment in the course. The reject and
 * remove use cases make the same repository call.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.mapError
import com.alnovex.ospace.app.courses.domain.models.errors.CancelParticipantInvitationError
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository

class CancelParticipantInvitationUseCase(
    private val participantRepository: ParticipantRepository,
) {
    suspend operator fun invoke(
        courseId: String,
        participantId: String,
    ): Either<Unit, CancelParticipantInvitationError> {
        return participantRepository.removeEnrollment(
            courseId,
            participantId,
        ).mapError {
            // With a single else branch, any repository error becomes Unknown carrying that
            // error's reasonMessage.
            when (it) {
                else -> CancelParticipantInvitationError.Unknown(it.reasonMessage)
            }
        }
    }
}
