/*
 * Checks an optional file description: blank text is accepted, otherwise its length must fall
 * between 7 and 110, and a broken bound is reported as a FileDescriptionError carrying that limit.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.FileDescriptionError

class ValidateFileDescriptionUseCase {
    operator fun invoke(fileDescription: String): Either<Unit, FileDescriptionError> {
        // Blank covers whitespace-only text too, so "   " passes without any length check.
        if (fileDescription.isBlank()) {
            return Either.Success(Unit)
        }

        // Example: "notes" has length 5, below 7, so TooShort(minLength = 7) is returned; length 7
        // passes.
        if (fileDescription.length < MINIMUM_FILE_NAME_LENGTH) {
            return Either.Error(
                error = FileDescriptionError.TooShort(
                    minLength = MINIMUM_FILE_NAME_LENGTH
                )
            )
        }

        if (fileDescription.length > MAXIMUM_FILE_NAME_LENGTH) {
            return Either.Error(
                error = FileDescriptionError.TooLong(
                    maxLength = MAXIMUM_FILE_NAME_LENGTH
                )
            )
        }

        return Either.Success(Unit)
    }

    companion object {
        private const val MINIMUM_FILE_NAME_LENGTH = 7
        private const val MAXIMUM_FILE_NAME_LENGTH = 110
    }
}
