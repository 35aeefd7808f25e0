/*
 * Failure outcomes for creating a file: a message, wrapped description or name errors, or two
 * detail-free state cases.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface CreateFileError {
    data class Unknown(val message: String) : CreateFileError
    data class InvalidFileDescription(val reason: FileDescriptionError) : CreateFileError
    data class InvalidFileName(val reason: FileNameError) : CreateFileError
    data object FileAlreadyUploading : CreateFileError
    data object FileInErrorState : CreateFileError
}
