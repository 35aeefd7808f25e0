/*
 * Validates a password change request, forwards it to the auth repository, and turns failures into
 * ChangePasswordError values. Inputs are trimmed and then checked in a fixed order: a blank
 * current password first, then the new password against ValidatePassword, then a match with the
 * confirmation. The first failing check is returned, and the repository is called only if all
 * checks pass. Repository auth errors are mapped to specific cases, and anything else becomes
 * Unknown.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.models.errors.ChangePasswordError
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidatePassword
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.logError

class ChangePasswordUseCase(
    private val authRepository: AuthRepository,
    private val validatePasswordUseCase: ValidatePassword
) {
    suspend operator fun invoke(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String
    ): Either<Unit, ChangePasswordError> {
        // Trimming means values are validated, compared and sent without outer spaces, so a new
        // password "abc1 " and a confirmation "abc1" count as matching.
        val cleanCurrentPassword = currentPassword.trim()
        val cleanNewPassword = newPassword.trim()
        val cleanRetypeNewPassword = confirmPassword.trim()
        if (cleanCurrentPassword.isBlank())
            return Either.Error(ChangePasswordError.CurrentPasswordIsEmpty)

        val passwordResult = validatePasswordUseCase(cleanNewPassword)
        // The success value is unused; only the error branch matters, and it returns early with
        // the validator's error wrapped.
        when (passwordResult) {
            is Either.Success -> passwordResult.value
            is Either.Error -> return Either.Error(
                ChangePasswordError.NewPasswordIsNotValid(passwordResult.error)
            )
        }

        if (!isSamePassword(cleanNewPassword, cleanRetypeNewPassword))
            return Either.Error(ChangePasswordError.PasswordsDoNotMatch)

        return when (val result = authRepository.changePassword(
            cleanCurrentPassword, cleanNewPassword
        )) {
            is Either.Success<Unit> -> result
            is Either.Error<DataError.NetworkError> -> {
                val error = result.error
                return Either.Error(
                    when (error) {
                        DataError.AuthError.UserDisabled -> ChangePasswordError.UserDisabled
                        DataError.AuthError.UserNotFound -> ChangePasswordError.UserNotFound
                        // InvalidCredentials from the repository is reported as a wrong current
                        // password.
                        DataError.AuthError.InvalidCredentials -> ChangePasswordError.CurrentPasswordIsWrong
                        is DataError.AuthError.Unknown -> ChangePasswordError.Unknown
                        else -> {
                            logError("Unknown error: $error")
                            ChangePasswordError.Unknown
                        }
                    }
                )
            }
        }
    }

    private fun isSamePassword(password: String, confirmPassword: String): Boolean {
        return password == confirmPassword
    }
}
