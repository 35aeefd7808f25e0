/*
 * Failures for a file name: empty, or shorter or longer than the limit it carries.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface FileNameError {
    data class TooShort(val minLength: Int) : FileNameError
    data class TooLong(val maxLength: Int) : FileNameError
    data object IsEmpty : FileNameError
}
