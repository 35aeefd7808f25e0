/*
 * Failure to read files, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface GetFilesError {
    data class Unknown(val message: String) : GetFilesError
}
