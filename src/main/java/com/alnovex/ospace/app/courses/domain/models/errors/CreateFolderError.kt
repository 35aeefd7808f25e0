/*
 * Failure outcomes for creating a folder: wrapped name or description errors, or a message-free
 * unknown.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface CreateFolderError {
    data class InvalidFolderName(val reason: FolderNameError) : CreateFolderError
    data class InvalidFolderDescription(val reason: FolderDescriptionError) : CreateFolderError
    data object Unknown : CreateFolderError
}
