/*
 * Checks a required file name: blank input fails as IsEmpty, otherwise the raw length must be
 * within 3 to 255 characters, and each bound failure carries its limit.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.FileNameError

class ValidateFileNameUseCase {
    operator fun invoke(fileName: String): Either<Unit, FileNameError> {
        // Whitespace-only names are caught here as IsEmpty rather than as TooShort.
        if (fileName.isBlank()) {
            return Either.Error(
                error = FileNameError.IsEmpty
            )
        }

        // Length counts surrounding spaces, so " ab" (length 3) passes while "ab" fails with
        // TooShort(minLength = 3).
        if (fileName.length < MINIMUM_FILE_NAME_LENGTH) {
            return Either.Error(
                error = FileNameError.TooShort(
                    minLength = MINIMUM_FILE_NAME_LENGTH
                )
            )
        }

        if (fileName.length > MAXIMUM_FILE_NAME_LENGTH) {
            return Either.Error(
                error = FileNameError.TooLong(
                    maxLength = MAXIMUM_FILE_NAME_LENGTH
                )
            )
        }

        return Either.Success(Unit)
    }

    companion object {
        private const val MINIMUM_FILE_NAME_LENGTH = 3
        private const val MAXIMUM_FILE_NAME_LENGTH = 255
    }
}
