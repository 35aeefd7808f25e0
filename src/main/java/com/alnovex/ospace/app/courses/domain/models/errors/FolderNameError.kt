/*
 * Failures for a folder name: empty, or shorter or longer than the limit it carries.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface FolderNameError {
    data class TooShort(val minLength: Int) : FolderNameError
    data class TooLong(val maxLength: Int) : FolderNameError
    data object IsEmpty : FolderNameError
}
