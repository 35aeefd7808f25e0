/*
 * Failure to remove a participant, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

sealed interface RemoveParticipantError {
    data class Unknown(val message: String) : RemoveParticipantError
}
