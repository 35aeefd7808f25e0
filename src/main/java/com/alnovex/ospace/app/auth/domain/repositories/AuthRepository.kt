/*
 * Declares the authentication contract: sign-up, sign-in by email and password or by Google ID
 * token, phone verification, password reset and change, sign-out and session-status observation.
 * Each network operation suspends and returns an Either holding Unit on success or a
 * DataError.NetworkError.
 */
package com.alnovex.ospace.app.auth.domain.repositories

import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.models.VerifyPhoneNumberRequest
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import kotlinx.coroutines.flow.Flow

interface AuthRepository {

    fun observeAuthStatus(): Flow<SessionStatus>

    /**
     * Callers may pass another SessionStatus as the reason; otherwise SessionStatus.Ended is used.
     */
    suspend fun signOut(reason: SessionStatus = SessionStatus.Ended)


    /**
     * Answers synchronously, whereas observeAuthStatus reports status changes over time.
     */
    fun isUserLoggedIn(): Boolean



    suspend fun signUpWithEmailAndPassword(
        fullName: String,
        username: String,
        email: String,
        password: String,
        device: UserDevice
    ): Either<Unit, DataError.NetworkError>

    suspend fun signInWithEmailAndPassword(
        email: String,
        password: String,
        device: UserDevice
    ): Either<Unit, DataError.NetworkError>

    suspend fun verifyPhoneNumber(
        request: VerifyPhoneNumberRequest
    ): Either<Unit, DataError.NetworkError>

    suspend fun signInWithGoogle(
        googleIdToken:String,
        device: UserDevice
    ): Either<Unit, DataError.NetworkError>


    suspend fun sendPasswordResetEmail(email: String): Either<Unit, DataError.NetworkError>

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Either<Unit, DataError.NetworkError>

}
