/*
 * Failure of the can-open-file check, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

sealed interface CanOpenFileError {
    data class Unknown(val message: String) : CanOpenFileError
}
