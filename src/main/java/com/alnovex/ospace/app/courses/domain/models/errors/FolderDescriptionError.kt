/*
 * Length failures for a folder description, each carrying the limit that was broken.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface FolderDescriptionError {
    data class TooShort(val minLength: Int) : FolderDescriptionError
    data class TooLong(val maxLength: Int) : FolderDescriptionError
}
