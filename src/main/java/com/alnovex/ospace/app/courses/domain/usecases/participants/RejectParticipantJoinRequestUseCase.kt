/*
 * Rejects a join request by deleting the participant's enrollment through removeEnrollment, not a
 * separate reject call. The success type is Unit.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.mapError
import com.alnovex.ospace.app.courses.domain.models.errors.RejectParticipantJoinRequestError
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository

class RejectParticipantJoinRequestUseCase(
    private val participantRepository: ParticipantRepository,
) {
    suspend operator fun invoke(
        courseId: String,
        participantId: String,
    ): Either<Unit, RejectParticipantJoinRequestError> {
        return participantRepository.removeEnrollment(
            courseId,
            participantId,
        ).mapError {
            // Every error kind falls into else and maps to Unknown, with the repository's
            // reasonMessage kept as the text.
            when (it) {
                else -> RejectParticipantJoinRequestError.Unknown(it.reasonMessage)
            }
        }
    }
}
