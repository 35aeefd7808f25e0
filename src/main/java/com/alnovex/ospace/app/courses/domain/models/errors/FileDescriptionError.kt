/*
 * Length failures for a file description, each carrying the limit that was broken.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface FileDescriptionError {
    data class TooShort(val minLength: Int) : FileDescriptionError
    data class TooLong(val maxLength: Int) : FileDescriptionError
}
