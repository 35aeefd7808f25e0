/*
 * Reading an enrollment failed: either it was not found, or another error with a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface GetEnrollmentError {
    data object EnrollmentNotFound : GetEnrollmentError
    data class Unknown(val message: String) : GetEnrollmentError
}
