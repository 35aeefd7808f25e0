/*
 * Fetches a user profile by username after validating it, turning every failure into a
 * GetAccountByUsernameError. An invalid username returns InvalidUsername without calling the
 * repository. A repository NoInternet becomes NoInternet, any other network error becomes Unknown,
 * and a success passes through unchanged.
 */
package com.alnovex.ospace.app.common.domain.usecases

import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.models.errors.GetAccountByUsernameError
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateUsernameUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isError

class GetAccountByUsername(
    private val validateUsernameUseCase: ValidateUsernameUseCase,
    private val userProfileRepository: UserProfileRepository
) {

    suspend operator fun invoke(
        username: String
    ): Either<UserProfile, GetAccountByUsernameError> {
        // confirm username is valid
        val validateUsernameResult = validateUsernameUseCase(username)
        if (validateUsernameResult.isError()) {
            // The specific validation error is dropped, so callers only learn that the username
            // was rejected.
            return Either.Error(GetAccountByUsernameError.InvalidUsername)
        }

        // check if user profile exists
        return when (val userProfileResult = userProfileRepository.getUserProfileByUsername(username)) {
            is Either.Success -> userProfileResult
            is Either.Error -> Either.Error(
                when (userProfileResult.error) {
                    // Every other NetworkError value, including any added later, goes to Unknown
                    // through the else branch.
                    DataError.NetworkError.NoInternet -> GetAccountByUsernameError.NoInternet
                    else -> GetAccountByUsernameError.Unknown
                }
            )
        }
    }

}
