/*
 * Loads the profile of the user in the locally stored session and returns it, or an error carrying
 * Unit. The uid comes from the first value of the session flow. A NotFound result from the profile
 * repository also triggers sign-out.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.utils.Either
import kotlinx.coroutines.flow.first

class GetAuthUserProfileUseCase(
    private val userProfileRepository: UserProfileRepository,
    private val localSessionManager: LocalSessionManager,
    private val signOutUseCase: SignOutUseCase
) {
    suspend operator fun invoke(): Either<UserProfile, Unit> {
        // first() suspends until the session flow emits once, and the uid is used whatever its
        // value.
        val sessionUid = localSessionManager.sessionFlow.first().uid
        return when (val result = userProfileRepository.getUserProfileByUserId(sessionUid)) {
            is Either.Success -> result
            is Either.Error -> when (result.error) {
                // Only NotFound signs out; every other error just returns an error with no side
                // effect.
                DataError.NetworkError.NotFound -> {
                    signOutUseCase()
                    Either.Error(Unit)
                }

                else -> Either.Error(Unit)
            }
        }
    }
}
