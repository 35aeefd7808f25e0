/*
 * Checks an optional folder description: blank text is accepted, otherwise the length must lie
 * between 7 and 110. The first bound broken is returned as a FolderDescriptionError with that
 * limit, and UpdateFolderInfoUseCase runs this check after the name check.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.FolderDescriptionError

class ValidateFolderDescriptionUseCase {
    operator fun invoke(folderDescription: String): Either<Unit, FolderDescriptionError> {
        // Whitespace-only text counts as blank, so it passes even though it would be too short.
        if (folderDescription.isBlank()) {
            return Either.Success(Unit)
        }

        if (folderDescription.length < MINIMUM_FOLDER_NAME_LENGTH) {
            return Either.Error(
                error = FolderDescriptionError.TooShort(
                    minLength = MINIMUM_FOLDER_NAME_LENGTH
                )
            )
        }

        // Example: a 111-character description returns TooLong(maxLength = 110); exactly 110
        // passes.
        if (folderDescription.length > MAXIMUM_FOLDER_NAME_LENGTH) {
            return Either.Error(
                error = FolderDescriptionError.TooLong(
                    maxLength = MAXIMUM_FOLDER_NAME_LENGTH
                )
            )
        }

        return Either.Success(Unit)
    }

    companion object {
        private const val MINIMUM_FOLDER_NAME_LENGTH = 7
        private const val MAXIMUM_FOLDER_NAME_LENGTH = 110
    }
}
