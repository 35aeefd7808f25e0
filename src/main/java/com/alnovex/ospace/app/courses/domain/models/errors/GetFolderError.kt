/*
 * Failure to read one folder, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface GetFolderError {
    data class Unknown(val message: String) : GetFolderError
}
