/*
 * Reports whether an email is free by looking it up. A found profile yields Conflict, a NotFound
 * error yields Success(Unit), and any other network error is passed through unchanged.
 */
package com.alnovex.ospace.app.common.domain.usecases

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.utils.Either

class IsEmailAvailableUseCase(
    private val userProfileRepository: UserProfileRepository
) {
    suspend operator fun invoke(email: String): Either<Unit, DataError.NetworkError> {
        return when (val result = userProfileRepository.getUserProfileByEmail(email)) {
            is Either.Success -> {
                // Email already exists
                Either.Error(DataError.NetworkError.Conflict)
            }

            is Either.Error -> {
                // Only NotFound counts as available, so a lookup that failed for any other reason
                // is never read as a free email.
                if (result.error is DataError.NetworkError.NotFound) {
                    // Email not found → available
                    Either.Success(Unit)
                } else {
                    // Other error → bubble it up
                    Either.Error(result.error)
                }
            }
        }
    }
}
