/*
 * Checks a password against three rules in order (not blank, at least eight characters, then an
 * upper-case letter and a digit) and returns the first rule broken.
 */
package com.alnovex.ospace.app.common.domain.usecases.validators

import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError.IsEmpty
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError.NotStrongEnough
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError.TooShort
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.Either.Error

class ValidatePassword {
    operator fun invoke(password: String): Either<Unit, ValidatePasswordError> {
        return when {
            // Eight spaces count as blank, so they give IsEmpty rather than a length or strength
            // error.
            password.isBlank() -> Error(error = IsEmpty)
            isPasswordTooShort(password = password) -> Error(error = TooShort(MINIMUM_PASSWORD_LENGTH))
            // This is reached only at eight or more characters: "password1" has a digit but no
            // upper-case letter, so it gives NotStrongEnough.
            isPasswordWeek(password = password) -> Error(error = NotStrongEnough)
            else -> Either.Success(Unit)
        }
    }

    private fun isPasswordTooShort(password: String): Boolean {
        return password.length < MINIMUM_PASSWORD_LENGTH
    }

    // Weak unless it has at least one upper-case letter and one digit.
    private fun isPasswordWeek(password: String): Boolean {
        // isUpperCase and isDigit use Unicode categories, so non-ASCII letters and digits also
        // count.
        val isPasswordWeak = password.any { it.isUpperCase() }.not()
            .or(password.any { it.isDigit() }.not())

        return isPasswordWeak
    }

    companion object {
        private const val MINIMUM_PASSWORD_LENGTH = 8
    }
}
