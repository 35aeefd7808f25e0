/*
 * Failures an update of a course file and its settings can report: a rejected name, a rejected
 * description, or a repository failure carrying its message text.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.courses.domain.models.errors.FileDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.FileNameError

sealed interface UpdateFileAndConfigError{
    data class InvalidFileName(val reason: FileNameError): UpdateFileAndConfigError
    data class InvalidFileDescription(val reason: FileDescriptionError): UpdateFileAndConfigError
    data class Unknown(val message: String): UpdateFileAndConfigError
}
