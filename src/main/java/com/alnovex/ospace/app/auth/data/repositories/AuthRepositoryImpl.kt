/*
 * Connects sign-in, sign-up, password and phone operations to a network data source and keeps the
 * resulting uid and session id in a local session store. Sign-in and sign-up methods save that
 * pair only on success, and every later session-aware call reads it back from the store's flow.
 * observeAuthStatus follows that flow, switching to a fresh network status stream whenever the
 * stored session changes and tagging Crashlytics and Analytics with the uid. Phone verification
 * skips the data source and calls a Firebase callable function directly, mapping its reply into
 * Either.
 */
package com.alnovex.ospace.app.auth.data.repositories

import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.functions.FirebaseFunctions
import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.models.VerifyPhoneNumberRequest
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.auth.domain.repositories.datasources.NetworkAuthDataSource
import com.alnovex.ospace.app.common.data.dtos.SimpleHttpResponse
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.StatusCode
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class AuthRepositoryImpl @Inject constructor(
    private val networkAuthDataSource: NetworkAuthDataSource,
    private val localSessionManager: LocalSessionManager,
    private val functions: FirebaseFunctions,
) : AuthRepository {

    /* ------------------------------------------------------------
     * ── Sign-in / Sign-up ───────────────────────────────────────
     * ------------------------------------------------------------ */

    override suspend fun signInWithEmailAndPassword(
        email: String,
        password: String,
        device: UserDevice,
    ): Either<Unit, DataError.NetworkError> =
        when (val result = networkAuthDataSource.signInWithEmailAndPassword(email, password, device)) {
            is Either.Success -> {
                // Saving here changes sessionFlow, so a running observeAuthStatus collector
                // switches to streaming status for this new session; on error nothing is stored.
                localSessionManager.saveSession(result.value.uid, result.value.sessionId)
                Either.Success(Unit)
            }
            is Either.Error -> Either.Error(result.error)
        }

    override suspend fun signInWithGoogle(
        googleIdToken: String,
        device: UserDevice,
    ): Either<Unit, DataError.NetworkError> =
        when (val result = networkAuthDataSource.signInWithGoogle(googleIdToken, device)) {
            is Either.Success -> {
                localSessionManager.saveSession(result.value.uid, result.value.sessionId)
                Either.Success(Unit)
            }
            is Either.Error -> Either.Error(result.error)
        }

    /**
     * Same success path as the sign-in methods: the returned uid and session id become the local
     * session.
     */
    override suspend fun signUpWithEmailAndPassword(
        fullName: String,
        username: String,
        email: String,
        password: String,
        device: UserDevice,
    ): Either<Unit, DataError.NetworkError> =
        when (val result = networkAuthDataSource
            .signUp(fullName, username, email, password, device)) {
            is Either.Success -> {
                localSessionManager.saveSession(result.value.uid, result.value.sessionId)
                Either.Success(Unit)
            }
            is Either.Error -> Either.Error(result.error)
        }

    /**
     * Passes straight through to the data source without reading or changing the local session.
     */
    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
    ): Either<Unit, DataError.NetworkError> =
        networkAuthDataSource.changePassword(oldPassword, newPassword)

    /* ------------------------------------------------------------
     * ── Session observation & lifecycle ─────────────────────────
     * ------------------------------------------------------------ */

    /**
     * Streams [SessionStatus] updates while there is a valid local session.
     * Emits nothing while the local session is empty (e.g. after sign-out).
     */
    @Suppress("OPT_IN_USAGE")
    override fun observeAuthStatus(): Flow<SessionStatus> =
        localSessionManager.sessionFlow
            .transformLatest { session ->
                if (session.sessionId.isEmpty()) {
                    // An empty session id marks the signed-out state: user ids are blanked and
                    // emitting an empty flow ends this branch, so collectors see no status until a
                    // session is saved.
                    Firebase.crashlytics.setUserId("")
                    Firebase.analytics.setUserId("")
                    emitAll(emptyFlow())
                } else {
                    Firebase.crashlytics.setUserId(session.uid)
                    Firebase.analytics.setUserId(session.uid)

                    // transformLatest cancels this inner stream as soon as sessionFlow emits
                    // again, so status for an old session never leaks past a sign-out or a new
                    // sign-in.
                    emitAll(
                        networkAuthDataSource.observeSessionStatus(session.uid, session.sessionId)
                    )
                }
            }

    override suspend fun signOut(reason: SessionStatus) {
        withContext(Dispatchers.IO) {
            // Takes a single snapshot of the stored session; the network sign-out must run before
            // clearSession, because afterwards the uid and session id would already be gone.
            val (uid, sessionId) = localSessionManager.sessionFlow.first()
            networkAuthDataSource.signOut(uid, sessionId, reason)
            localSessionManager.clearSession()
        }
    }

    /**
     * Blocks the calling thread until sessionFlow yields its first value; any non-empty session id
     * counts as logged in.
     */
    override fun isUserLoggedIn(): Boolean = runBlocking {
        localSessionManager.sessionFlow.first().sessionId.isNotEmpty()
    }

    override suspend fun sendPasswordResetEmail(email: String): Either<Unit, DataError.NetworkError> =
        networkAuthDataSource.sendPasswordResetEmail(email)

    override suspend fun verifyPhoneNumber(request: VerifyPhoneNumberRequest): Either<Unit, DataError.NetworkError> {
        return try {
            // Round trip: the request is serialized to a JSON string, wrapped in a JSONObject for
            // the callable, and the returned map is turned back into JSON text and decoded. A
            // non-map result throws ClassCastException and ends up in the catch below.
            val result = functions
                .getHttpsCallable("verifyPhoneNumber")
                .call(JSONObject(Json.encodeToString(request)))
                .await()
                .data
                .let { it as HashMap<*, *> }
                .let { JSONObject(it).toString() }
                .let { Json.decodeFromString<SimpleHttpResponse>(it) }

            // Known error codes win over the numeric code: a reply with code equal to
            // StatusCode.OK.code but errorCode "ERR_NO_CHAT" still yields
            // PhoneVerificationChatRequired.
            when (result.errorCode) {
                "ERR_CODE_INCORRECT" ->
                    Either.Error(DataError.AuthError.PhoneVerificationCodeIncorrect)

                "ERR_NO_CHAT" ->
                    Either.Error(DataError.AuthError.PhoneVerificationChatRequired)

                "ERR_NO_VERIFICATION_CODE_FOUND" ->
                    Either.Error(DataError.AuthError.PhoneVerificationCodeNotFound)

                else -> if (result.code == StatusCode.OK.code)
                    Either.Success(Unit)
                else
                    Either.Error(DataError.NetworkError.ServerError(result.message))
            }
        } catch (e: Exception) {
            // If the coroutine was cancelled this rethrows CancellationException, so cancellation
            // is not turned into an Either.Error.
            currentCoroutineContext().ensureActive()
            Log.e("verifyPhoneNumber", "Error verifying phone: $e")
            // Any other failure, such as a network, decoding or cast error, is converted by
            // fromThrowable into a network error.
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }
}
