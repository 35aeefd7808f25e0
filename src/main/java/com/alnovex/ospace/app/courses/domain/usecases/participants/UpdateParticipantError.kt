/*
 * Failure to update a participant, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

sealed interface UpdateParticipantError {
    data class Unknown(val message: String) : UpdateParticipantError
}
