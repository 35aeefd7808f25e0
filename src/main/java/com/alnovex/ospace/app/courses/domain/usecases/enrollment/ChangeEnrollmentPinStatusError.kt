/*
 * Failure to change an enrollment's pin status, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

sealed interface ChangeEnrollmentPinStatusError {
    data class Unknown(val message: String) : ChangeEnrollmentPinStatusError
}
