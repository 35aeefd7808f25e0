/*
 * Lists the ways a folder info update can fail: an invalid name or description with its reason, or
 * an unknown error message.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface UpdateFolderInfoError {
    data class InvalidFolderName(val reason: FolderNameError) : UpdateFolderInfoError

    data class InvalidFolderDescription(val reason: FolderDescriptionError) : UpdateFolderInfoError

    data class Unknown(val message: String) : UpdateFolderInfoError
}
