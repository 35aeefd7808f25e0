/*
 * Checks a username for blankness, then format, then length, and returns the first failure, so a
 * badly formatted name is reported as InvalidFormat even when its length is also out of range.
 */
package com.alnovex.ospace.app.common.domain.usecases.validators

import com.alnovex.ospace.app.common.domain.models.errors.ValidateUsernameError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateUsernameError.InvalidFormat
import com.alnovex.ospace.app.common.domain.models.errors.ValidateUsernameError.InvalidLength
import com.alnovex.ospace.app.common.domain.models.errors.ValidateUsernameError.IsEmpty
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.Either.Error

class ValidateUsernameUseCase {
    operator fun invoke(username: String): Either<Unit, ValidateUsernameError> {
        return when {
            username.isBlank() -> Error(error = IsEmpty)
            // The pattern allows lower-case letters and digits, with single '.', '_' or '-'
            // separators only between them: "john.doe" passes, while "John", "a..b" and "-ab" give
            // InvalidFormat.
            USERNAME_REGEX.matches(input = username).not() -> Error(error = InvalidFormat)
            isUsernameLengthValid(username).not() -> Error(
                error = InvalidLength(
                    minLength = MINIMUM_USERNAME_LENGTH,
                    maxLength = MAXIMUM_USERNAME_LENGTH
                )
            )

            else -> Either.Success(Unit)
        }
    }

    private fun isUsernameLengthValid(username: String): Boolean {
        // The half-open range 5..<21 accepts lengths 5 through 20 inclusive.
        return username.length in MINIMUM_USERNAME_LENGTH..<(MAXIMUM_USERNAME_LENGTH + 1)
    }

    companion object {
        private const val MINIMUM_USERNAME_LENGTH = 5
        private const val MAXIMUM_USERNAME_LENGTH = 20

        private val USERNAME_REGEX = Regex(pattern = "^[a-z0-9]+([._-][a-z0-9]+)*$")
    }
}
