/*
 * Checks a required folder name: blank input fails as IsEmpty, otherwise the untrimmed length must
 * be within 4 to 30 characters. UpdateFolderInfoUseCase maps any failure here to
 * InvalidFolderName.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.FolderNameError

class ValidateFolderNameUseCase {
    operator fun invoke(folderName: String): Either<Unit, FolderNameError> {
        // Checked first so whitespace-only names report IsEmpty instead of a length error.
        if (folderName.isBlank()) {
            return Either.Error(
                error = FolderNameError.IsEmpty
            )
        }

        // Example: "abc" has length 3 and returns TooShort(minLength = 4); "abcd" passes.
        if (folderName.length < MINIMUM_FOLDER_NAME_LENGTH) {
            return Either.Error(
                error = FolderNameError.TooShort(
                    minLength = MINIMUM_FOLDER_NAME_LENGTH
                )
            )
        }

        // A 31-character name fails with TooLong(maxLength = 30).
        if (folderName.length > MAXIMUM_FOLDER_NAME_LENGTH) {
            return Either.Error(
                error = FolderNameError.TooLong(
                    maxLength = MAXIMUM_FOLDER_NAME_LENGTH
                )
            )
        }

        return Either.Success(Unit)
    }

    companion object {
        private const val MINIMUM_FOLDER_NAME_LENGTH = 4
        private const val MAXIMUM_FOLDER_NAME_LENGTH = 30
    }
}
