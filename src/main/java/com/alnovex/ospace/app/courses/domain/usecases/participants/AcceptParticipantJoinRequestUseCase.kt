/*
 * Accepts a participant's pending join request for a course through the repository. Any repository
 * error is turned into this action's own error type.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.mapError
import com.alnovex.ospace.app.courses.domain.models.errors.AcceptParticipantJoinRequestError
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository

class AcceptParticipantJoinRequestUseCase(
    private val participantRepository: ParticipantRepository,
) {
    suspend operator fun invoke(
        courseId: String,
        participantId: String,
    ): Either<Unit, AcceptParticipantJoinRequestError> {
        return participantRepository.acceptJoinRequest(
            courseId,
            participantId,
        ).mapError {
            // The when has only an else branch, so every repository error becomes Unknown and
            // keeps just its reasonMessage.
            when (it) {
                else -> AcceptParticipantJoinRequestError.Unknown(it.reasonMessage)
            }
        }
    }
}
