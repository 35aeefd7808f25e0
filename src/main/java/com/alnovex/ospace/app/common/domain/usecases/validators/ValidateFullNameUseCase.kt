/*
 * Validates a full name by rejecting blank input, then input shorter than five characters, and
 * returns the first failure found.
 */
package com.alnovex.ospace.app.common.domain.usecases.validators

import com.alnovex.ospace.app.common.domain.models.errors.ValidateFullNameError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateFullNameError.IsEmpty
import com.alnovex.ospace.app.common.domain.models.errors.ValidateFullNameError.TooShort
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.Either.Error

class ValidateFullNameUseCase {
    operator fun invoke(fullName: String): Either<Unit, ValidateFullNameError> {
        return when {
            // Whitespace-only input stops here as IsEmpty, so it never reaches the length check.
            fullName.isBlank() -> Error(error = IsEmpty)
            isFullNameTooShort(fullName = fullName) -> Error(error = TooShort(MINIMUM_FULL_NAME_LENGTH))
            else -> Either.Success(Unit)
        }
    }

    private fun isFullNameTooShort(fullName: String): Boolean {
        // Length counts spaces and the input is not trimmed: "Al Bo" (5) passes, while "Al B" (4)
        // gives TooShort(5).
        return fullName.length < MINIMUM_FULL_NAME_LENGTH
    }

    companion object {
        private const val MINIMUM_FULL_NAME_LENGTH = 5
    }
}
