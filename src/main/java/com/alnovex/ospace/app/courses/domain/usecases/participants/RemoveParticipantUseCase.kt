/*
 * Deletes a participant's enrollment in a course through the repository and wraps any failure in
 * this use case's error type.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.mapError
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository

/**
 * Removes a participant's enrollment, by the participant's id.
 */
class RemoveParticipantUseCase(
    private val participantRepository: ParticipantRepository,
) {
    suspend operator fun invoke(
        courseId: String,
        participantId: String,
    ): Either<Unit, RemoveParticipantError> {
        // Arguments are passed by name. Any network error becomes RemoveParticipantError.Unknown
        // with its reasonMessage, and no other error variant is produced here.
        return participantRepository.removeEnrollment(
            courseId = courseId,
            participantId = participantId,
        ).mapError { networkError ->
            RemoveParticipantError.Unknown(
                networkError.reasonMessage,
            )
        }
    }
}
