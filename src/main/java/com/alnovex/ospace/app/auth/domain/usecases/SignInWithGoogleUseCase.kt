/*
 * Signs a user in with a Google ID token, passing it to the repository together with a device
 * record built from the current device metadata. A success is returned exactly as the repository
 * gave it; a failure is translated by the private mapper below into a SignInError.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.AccountIsBanned
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.EmailIsAlreadyInUse
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError.ExpiredToken
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import com.alnovex.ospace.app.common.domain.utils.Either

class SignInWithGoogleUseCase(
    private val authRepository: AuthRepository,
    private val deviceMetadataProvider: DeviceMetadataProvider,
) {
    suspend operator fun invoke(googleIdToken: String): Either<Unit, SignInError> {
        // Device metadata is read from the provider on each call rather than held by the use case.
        return when (
            val response = authRepository.signInWithGoogle(
                googleIdToken = googleIdToken,
                device = UserDevice.fromMetadata(deviceMetadataProvider.deviceMetadata),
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

    /**
     * Only banned, expired-credential, email-conflict and device errors are mapped, so a missing
     * connection surfaces here as Unknown.
     */
    private fun DataError.NetworkError.toSignInError(): SignInError {
        // Unlike the email sign-in mapper, user-not-found and wrong-credential errors have no case
        // here, so they also become Unknown.
        return when (this) {
            DataError.AuthError.UserDisabled -> AccountIsBanned
            DataError.AuthError.CredentialMalformedOrExpired -> ExpiredToken
            DataError.AuthError.EmailAlreadyExists -> EmailIsAlreadyInUse
            DataError.AuthError.DeviceNotAuthorized -> SignInError.DeviceNotAuthorized
            DataError.AuthError.OtherDevicesAreAuthorized -> SignInError.OtherDevicesAreAuthorized
            else -> SignInError.Unknown(reasonMessage)

        }
    }
}
