/*
 * Resolves one free-form login identifier to a user profile. The input is trimmed and classified
 * by its leading character or an embedded "@". It is then checked by the matching validator and
 * only after that looked up through the repository. Classification failures come back as the
 * validator-specific error, while any repository failure is collapsed into the not-found error for
 * that identifier kind.
 */
package com.alnovex.ospace.app.common.domain.usecases

import android.util.Log
import com.alnovex.ospace.app.common.domain.models.UserIdentifierType
import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.GetAccountByIdentifierError
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateEmailUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidatePhoneNumberUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateUsernameUseCase
import com.alnovex.ospace.app.common.domain.utils.Either

/** Determines identifier type first, then calls only the corresponding repo method. */
class GetUserProfileByIdentifierUseCase(
    private val validateUsernameUseCase: ValidateUsernameUseCase,
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
    private val userProfileRepository: UserProfileRepository,
) {
    companion object {
        /**
         * Log tag used only when a username fails validation.
         */
        private const val TAG = "GetUserProfileByIdentifier"
    }

    suspend operator fun invoke(
        identifier: String
    ): Either<UserProfile, GetAccountByIdentifierError> {
        // Whitespace is trimmed once here, so classification and every repository lookup see the
        // same string. After trimming, input like "   " is empty and is rejected as
        // InvalidIdentifier before any validator runs.
        val trimmed = identifier.trim()
        if (trimmed.isBlank()) {
            return Either.Error(GetAccountByIdentifierError.InvalidIdentifier)
        }

        // The Error branch below re-wraps the classification error to fit this method's return
        // type, so an invalid identifier never reaches the repository.
        return when (val typeResult = getIdentifierType(trimmed)) {
            is Either.Success -> {
                when (typeResult.value) {
                    UserIdentifierType.Username -> {
                        // For input "@alice" the validator already checked "alice", and that same
                        // stripped name is the repository key.
                        val username = trimmed.removePrefix("@")
                        when (val result = userProfileRepository.getUserProfileByUsername(username)) {
                            is Either.Success -> {
                                result
                            }
                            is Either.Error -> {
                                // Any repository error, whatever its kind, is reported as
                                // UsernameNotFound; the email and phone branches map errors the
                                // same way.
                                Either.Error(GetAccountByIdentifierError.UsernameNotFound)
                            }
                        }
                    }

                    UserIdentifierType.Email -> {
                        when (val result = userProfileRepository.getUserProfileByEmail(trimmed)) {
                            is Either.Success -> result
                            is Either.Error -> Either.Error(GetAccountByIdentifierError.EmailNotFound)
                        }
                    }

                    UserIdentifierType.PhoneNumber -> {
                        // The validator saw the number with its "+", for example "+15551234567",
                        // but the repository is queried with "15551234567".
                        val phone = trimmed.removePrefix("+")
                        when (val result = userProfileRepository.getUserProfileByPhoneNumber(phone)) {
                            is Either.Success -> {
                                result
                            }

                            is Either.Error -> {
                                Either.Error(GetAccountByIdentifierError.PhoneNumberNotFound)
                            }
                        }
                    }

                    else -> Either.Error(GetAccountByIdentifierError.InvalidIdentifier)
                }
            }

            is Either.Error -> {
                Either.Error(typeResult.error)
            }
        }
    }

    private fun getIdentifierType(identifier: String): Either<UserIdentifierType, GetAccountByIdentifierError> {
        // Branch order decides the type: "@alice" matches the username rule before the
        // contains("@") email rule, and "+1@x" is treated as a phone number. Input with neither
        // "+" nor "@", such as "alice", is InvalidIdentifier.
        when {
            identifier.startsWith("@") -> {
                // removePrefix strips just one leading "@", so "@@bob" is validated as "@bob".
                val username = identifier.removePrefix("@")
                return when (val result = validateUsernameUseCase(username)) {
                    is Either.Success -> Either.Success(UserIdentifierType.Username)
                    is Either.Error -> {
                        Log.e(TAG, "Invalid username: $identifier, error: ${result.error}")
                        Either.Error(GetAccountByIdentifierError.InvalidUsername)
                    }
                }
            }

            identifier.startsWith("+") -> {
                return when (validatePhoneNumberUseCase(identifier)) {
                    is Either.Success -> Either.Success(UserIdentifierType.PhoneNumber)
                    is Either.Error -> Either.Error(GetAccountByIdentifierError.InvalidPhoneNumber)
                }
            }

            identifier.contains("@") -> {
                return when (validateEmailUseCase(identifier)) {
                    is Either.Success -> Either.Success(UserIdentifierType.Email)
                    is Either.Error -> Either.Error(GetAccountByIdentifierError.InvalidEmail)
                }
            }

            else -> {
                return Either.Error(GetAccountByIdentifierError.InvalidIdentifier)
            }
        }
    }
}
