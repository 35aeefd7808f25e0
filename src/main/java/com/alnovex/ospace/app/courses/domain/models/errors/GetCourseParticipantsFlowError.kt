/*
 * Failure of a course participants flow, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface GetCourseParticipantsFlowError {
    data class Unknown(val message: String) : GetCourseParticipantsFlowError
}
