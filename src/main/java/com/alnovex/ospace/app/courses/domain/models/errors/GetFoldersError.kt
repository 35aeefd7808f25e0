/*
 * Failure to read a list of folders, carrying only a message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface GetFoldersError {
    data class Unknown(val message: String) : GetFoldersError
}
