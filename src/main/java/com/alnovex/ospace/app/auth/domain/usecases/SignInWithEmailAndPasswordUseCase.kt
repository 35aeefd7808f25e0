/*
 * Signs a user in from one field that may hold an email, a username or a phone number. Usernames
 * and phone numbers are first resolved through the profile lookup to the account's stored email.
 * Every path then validates that email and confirms through the availability use case that an
 * account owns it, and only then calls the repository with the password and a device record.
 * Lookup, availability and repository failures are each translated to SignInError by the private
 * mappers at the end.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import android.util.Log
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.AccountIsBanned
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.DeviceNotAuthorized
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.EmailIsNotValid
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.EmailNotExist
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.NoInternet
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.OtherDevicesAreAuthorized
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.PhoneNumberIsNotValid
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.PhoneNumberNotExist
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.Unknown
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.WrongPassword
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.models.errors.GetAccountByIdentifierError
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import com.alnovex.ospace.app.common.domain.repositories.PhoneNumberParser
import com.alnovex.ospace.app.common.domain.usecases.GetUserProfileByIdentifierUseCase
import com.alnovex.ospace.app.common.domain.usecases.IsEmailAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateEmailUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isError

class SignInWithEmailAndPasswordUseCase(
    private val getUserProfileUseCase: GetUserProfileByIdentifierUseCase,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val isEmailAvailableUseCase: IsEmailAvailableUseCase,
    private val authRepository: AuthRepository,
    private val deviceMetadataProvider: DeviceMetadataProvider,
    private val phoneNumberParser: PhoneNumberParser,
) {
    /**
     * Accepts an email, a username or a phone number in the email field, and resolves a username or
     * a phone number to the account's email before signing in.
     */
    suspend operator fun invoke(email: String, password: String): Either<Unit, SignInError> {
        // Both inputs are trimmed, so leading or trailing spaces in the password are dropped
        // before it reaches the repository; emailInput is a var because a resolved email replaces
        // it.
        var emailInput = email.trim()
        val passwordInput = password.trim()

        if (emailInput.isEmpty()) return Either.Error(EmailIsNotValid)
        // Only an optional leading "+" followed by digits counts as a phone number: "+15551234567"
        // takes this branch, but "555-1234" has a dash and no "@", so it is looked up as a
        // username instead. A lone "+" also counts, since nothing is left to test once the prefix
        // is removed.
        if (emailInput.isPhoneNumber()) {
            when (val phoneNumberEither = phoneNumberParser.parse(emailInput)) {
                is Either.Error -> return Either.Error(PhoneNumberIsNotValid)
                is Either.Success -> {
                    Log.d(
                        "SignInWithEmailAndPasswordUseCase",
                        "Parsed phone number: ${phoneNumberEither.value}"
                    )
                    // The lookup key is the parsed value's number field, not the raw text the user
                    // typed.
                    when (
                        val userEither = getUserProfileUseCase(phoneNumberEither.value.number)
                    ) {
                        is Either.Success -> {
                            // The stored email still goes through validation and the availability
                            // check below, just like a typed one.
                            emailInput = userEither.value.email
                        }

                        is Either.Error -> {
                            return userEither.error.toSignInError()
                        }
                    }
                }
            }
        } else if (!emailInput.removePrefix("@").contains("@")) {
            // Input with no email "@" is a username (a leading "@" is allowed); the account's
            // stored email replaces it as for a phone number.
            when (val userEither = getUserProfileUseCase("@" + emailInput.removePrefix("@"))) {
                is Either.Success -> emailInput = userEither.value.email
                is Either.Error -> return userEither.error.toSignInError()
            }
        }
        // Every branch reaches here holding an email, either typed directly or taken from the
        // profile found for a username or phone number.
        if (validateEmailUseCase(emailInput).isError()) return Either.Error(EmailIsNotValid)
        // Availability is inverted for sign-in: success means nobody owns the address, so it is
        // reported as EmailNotExist, while a Conflict error means an account exists.
        return when (val email = isEmailAvailableUseCase(emailInput)) {
            is Either.Success -> {
                Either.Error(EmailNotExist)
            }

            is Either.Error -> {
                // Any other availability error, a missing connection included, ends as Unknown
                // with its reason message rather than NoInternet.
                when (email.error) {
                    is DataError.NetworkError.Conflict -> {
                        // A blank password is rejected as WrongPassword without calling the
                        // repository.
                        if (passwordInput.isBlank()) {
                            return Either.Error(WrongPassword)
                        }

                        // The device record is built from the provider's metadata on each call and
                        // sent along with the credentials.
                        when (
                            val response = authRepository.signInWithEmailAndPassword(
                                emailInput,
                                passwordInput,
                                UserDevice.fromMetadata(
                                    deviceMetadataProvider.deviceMetadata
                                ),
                            )
                        ) {
                            is Either.Success -> {
                                response
                            }

                            is Either.Error -> {
                                Either.Error(response.error.toSignInError())
                            }
                        }
                    }

                    else -> Either.Error(SignInError.Unknown(email.error.reasonMessage))
                }
            }
        }
    }

    private fun String.isPhoneNumber(): Boolean {
        return removePrefix("+").all { it.isDigit() }
    }

    /**
     * Returns the error already wrapped so the lookup branches can return it directly; a missing
     * username or email both read as EmailNotExist, and every invalid identifier except a phone
     * number reads as EmailIsNotValid.
     */
    private fun GetAccountByIdentifierError.toSignInError(): Either.Error<SignInError> {
        return when (this) {
            GetAccountByIdentifierError.UsernameNotFound -> Either.Error(EmailNotExist)
            GetAccountByIdentifierError.EmailNotFound -> Either.Error(EmailNotExist)
            GetAccountByIdentifierError.PhoneNumberNotFound -> {
                Either.Error(PhoneNumberNotExist)
            }

            GetAccountByIdentifierError.InvalidIdentifier -> Either.Error(EmailIsNotValid)
            GetAccountByIdentifierError.InvalidUsername -> Either.Error(EmailIsNotValid)
            GetAccountByIdentifierError.InvalidEmail -> Either.Error(EmailIsNotValid)
            GetAccountByIdentifierError.InvalidPhoneNumber -> {
                Either.Error(PhoneNumberIsNotValid)
            }

            GetAccountByIdentifierError.NoInternet -> Either.Error(NoInternet)
            is GetAccountByIdentifierError.Unknown -> Either.Error(Unknown(message))
        }
    }

    /**
     * Maps repository sign-in failures to a bare SignInError that the caller wraps; anything not
     * listed becomes Unknown with the error's reason message.
     */
    private fun DataError.NetworkError.toSignInError(): SignInError {
        return when (this) {
            DataError.AuthError.UserNotFound -> EmailNotExist
            DataError.AuthError.UserDisabled -> AccountIsBanned
            DataError.AuthError.InvalidCredentials -> WrongPassword
            DataError.AuthError.DeviceNotAuthorized -> DeviceNotAuthorized
            DataError.AuthError.OtherDevicesAreAuthorized -> OtherDevicesAreAuthorized
            DataError.NetworkError.NoInternet -> NoInternet
            else -> SignInError.Unknown(reasonMessage)

        }
    }
}
