/*
 * Checks an email string in two steps, blank first and pattern second, and returns Success(Unit)
 * or the first failing reason.
 */
package com.alnovex.ospace.app.common.domain.usecases.validators

import com.alnovex.ospace.app.common.domain.models.errors.ValidateEmailError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateEmailError.InvalidFormat
import com.alnovex.ospace.app.common.domain.models.errors.ValidateEmailError.IsEmpty
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.Either.Error

class ValidateEmailUseCase {
    operator fun invoke(email: String): Either<Unit, ValidateEmailError> {
        return when {
            email.isBlank() -> Error(error = IsEmpty)
            // Regex.matches needs the whole string to match, so extra text after a valid address
            // fails.
            !EMAIL_ADDRESS_PATTERN.matches(email) -> Error(error = InvalidFormat)
            else -> Either.Success(Unit)
        }
    }

    companion object {
        private val EMAIL_ADDRESS_PATTERN = Regex(
            pattern = "[a-zA-Z0-9+._%\\-]{1,256}" +
                    "@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
        )
    }
}
