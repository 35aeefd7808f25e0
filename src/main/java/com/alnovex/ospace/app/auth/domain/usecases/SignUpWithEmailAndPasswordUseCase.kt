/*
 * Validates sign-up input and registers a new account through the auth repository. It returns Unit
 * on success or a SignUpError for the first failure. All five fields are trimmed, then checked in
 * a fixed order: full name, username, email, password format, password match, then username and
 * email availability. Each step returns early, so the availability lookups run only after every
 * local check passes. The repository receives the trimmed values plus a UserDevice built from the
 * device metadata provider, and its network error is mapped into a SignUpError.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.models.errors.SignUpError
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import com.alnovex.ospace.app.common.domain.usecases.IsEmailAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.IsUsernameAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateEmailUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateFullNameUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidatePassword
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateUsernameUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isError

class SignUpWithEmailAndPasswordUseCase(
    private val validateFullNameUseCase: ValidateFullNameUseCase,
    private val validateUsernameUseCase: ValidateUsernameUseCase,
    private val isUsernameAvailableUseCase: IsUsernameAvailableUseCase,
    private val isEmailAvailableUseCase: IsEmailAvailableUseCase,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validatePassword: ValidatePassword,
    private val authRepository: AuthRepository,
    private val deviceMetadataProvider: DeviceMetadataProvider
) {

    suspend operator fun invoke(
        fullName: String,
        username: String,
        email: String,
        password: String,
        repeatedPassword: String,
    ): Either<Unit, SignUpError> {
        // Passwords are trimmed too, so "abc123 " and "abc123" count as the same password, and the
        // trimmed form is what gets sent to the repository.
        val trimmedFullName = fullName.trim()
        val trimmedUsername = username.trim()
        val trimmedEmail = email.trim()
        val trimmedPassword = password.trim()
        val trimmedRepeatedPassword = repeatedPassword.trim()

        val validateFullNameResult = validateFullNameUseCase(trimmedFullName)
        when (validateFullNameResult) {
            is Either.Error -> return Either.Error(
                SignUpError.FullNameIsNotValid(validateFullNameResult.error),
            )

            is Either.Success -> Unit
        }

        val validateUsernameResult = validateUsernameUseCase(trimmedUsername)
        when (validateUsernameResult) {
            is Either.Error -> return Either.Error(
                SignUpError.UsernameIsNotValid(validateUsernameResult.error),
            )

            is Either.Success -> Unit
        }

        val validateEmailResult = validateEmailUseCase(trimmedEmail)
        when (validateEmailResult) {
            is Either.Error -> return Either.Error(SignUpError.EmailIsNotValid(validateEmailResult.error))
            is Either.Success -> Unit
        }

        val validatePasswordResult = validatePassword(trimmedPassword)
        when (validatePasswordResult) {
            is Either.Error -> return Either.Error(
                SignUpError.PasswordIsNotValid(validatePasswordResult.error),
            )

            is Either.Success -> Unit
        }

        // The match check compares trimmed values and runs only after the first password passed
        // validation, so a bad format is reported before a mismatch.
        if (!isSamePassword(trimmedPassword, trimmedRepeatedPassword)) {
            return Either.Error(SignUpError.PasswordsDoNotMatch)
        }

        // Only isError() is inspected, so any error from the availability check, whatever its
        // cause, is reported as the username being in use.
        if (isUsernameAvailableUseCase(trimmedUsername).isError()) {
            return Either.Error(SignUpError.UsernameIsAlreadyInUse)
        }

        // As with the username, any error from the email availability check becomes
        // EmailIsAlreadyInUse.
        if (isEmailAvailableUseCase(trimmedEmail).isError()) {
            return Either.Error(SignUpError.EmailIsAlreadyInUse)
        }

        val signUpResult = authRepository.signUpWithEmailAndPassword(
            fullName = trimmedFullName,
            username = trimmedUsername,
            email = trimmedEmail,
            password = trimmedPassword,
            device = UserDevice.fromMetadata(deviceMetadataProvider.deviceMetadata),
        )
        // On success the repository result is returned as is; on error its DataError.NetworkError
        // is translated by toSignUpError.
        return when (signUpResult) {
            is Either.Success -> signUpResult
            is Either.Error -> Either.Error(toSignUpError(signUpResult.error))
        }
    }

    private fun isSamePassword(password1: String, password2: String): Boolean {
        return password1 == password2
    }

    /**
     * NoInternet maps to its own SignUpError case; every other network error becomes Unknown
     * carrying that error's reasonMessage.
     */
    private fun toSignUpError(networkError: DataError.NetworkError): SignUpError {
        return when (networkError) {
            DataError.NetworkError.NoInternet -> SignUpError.NoInternet
            else -> SignUpError.Unknown(networkError.reasonMessage)
        }
    }
}
