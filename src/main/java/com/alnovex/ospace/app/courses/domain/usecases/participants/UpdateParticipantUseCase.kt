/*
 * Updates a participant's data in a course, using the uid from the current local session. The uid
 * and course id are passed with the request to the repository. Success is passed through, and
 * repository errors become Unknown carrying the reason message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateParticipantRequest
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository

import kotlinx.coroutines.flow.first

class UpdateParticipantUseCase(
    private val localSessionManager: LocalSessionManager,
    private val participantRepository: ParticipantRepository,
) {
    suspend operator fun invoke(
        courseId: String,
        request: UpdateParticipantRequest,
    ): Either<Unit, UpdateParticipantError> {
        // first() suspends until the session flow emits, then stops collecting, so each call reads
        // a single snapshot of the session.
        val session = localSessionManager.sessionFlow.first()
        val uid = session.uid
        val result = participantRepository.updateParticipant(
            uid = uid,
            courseId = courseId,
            request = request,
        )
        return when (result) {
            is Either.Success -> result
            is Either.Error -> Either.Error(UpdateParticipantError.Unknown(result.error.reasonMessage))
        }
    }
}
