/*
 * Contract for the remote side of authentication. Email sign-in, sign-up and Google sign-in each
 * take the signing-in device and return an Either holding an AuthResult or an auth error. Password
 * reset and password change return Unit on success. Sign-out and session observation are keyed by
 * a uid and session id pair.
 */
package com.alnovex.ospace.app.auth.domain.repositories.datasources

import com.alnovex.ospace.app.auth.domain.models.AuthResult
import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import kotlinx.coroutines.flow.Flow

interface NetworkAuthDataSource {
    suspend fun signInWithEmailAndPassword(
        email: String,
        password: String,
        device: UserDevice
    ): Either<AuthResult, DataError.AuthError>

    suspend fun signUp(
        fullName: String,
        username: String,
        email: String,
        password: String,
        device: UserDevice,
    ): Either<AuthResult, DataError.AuthError>

    suspend fun signInWithGoogle(
        googleIdToken: String,
        device: UserDevice
    ): Either<AuthResult, DataError.AuthError>

    suspend fun sendPasswordResetEmail(uid: String): Either<Unit, DataError.AuthError>

    /**
     * Returns nothing, so callers get no error back from a remote sign-out. The SessionStatus
     * reason is passed along with the session being ended.
     */
    suspend fun signOut(uid: String, sessionId: String, reason: SessionStatus)

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Either<Unit, DataError.AuthError>

    /**
     * Non-suspending, so callers can build the flow outside a coroutine and collect it later.
     */
    fun observeSessionStatus(uid: String, sessionId: String): Flow<SessionStatus>
}
