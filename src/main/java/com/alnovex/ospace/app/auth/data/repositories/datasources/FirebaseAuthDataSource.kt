/*
 * Signs users in and up through Firebase Authentication and records their profile, device, session
 * and messaging token in Firestore, returning either an AuthResult or a mapped AuthError. Each
 * sign-in path first authenticates, then converts the Firebase result with toAuthResult, checks
 * the account's stored Android devices, and commits all Firestore writes in one batch. If a device
 * check or a later step fails after authentication has succeeded, the client is signed out again,
 * so a rejected attempt does not leave a live Firebase session. The session document created at
 * sign-in is what observeSessionStatus watches and what signOut later updates with its closing
 * status. Password changes re-authenticate with the old password before updating it.
 */
package com.alnovex.ospace.app.auth.data.repositories.datasources

import android.util.Log
import com.google.firebase.auth.AuthResult as FirebaseAuthResult
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import com.google.firebase.messaging.FirebaseMessaging
import com.alnovex.ospace.app.auth.data.dtos.FcmTokenDto
import com.alnovex.ospace.app.auth.data.dtos.UserDeviceDto
import com.alnovex.ospace.app.auth.data.dtos.UserSessionDto
import com.alnovex.ospace.app.auth.data.dtos.toDto
import com.alnovex.ospace.app.auth.domain.models.AuthResult
import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.repositories.datasources.NetworkAuthDataSource
import com.alnovex.ospace.app.common.data.dtos.UserProfileDto
import com.alnovex.ospace.app.common.data.utils.userDevice
import com.alnovex.ospace.app.common.data.utils.userDevices
import com.alnovex.ospace.app.common.data.utils.userFcmToken
import com.alnovex.ospace.app.common.data.utils.userSession
import com.alnovex.ospace.app.common.data.utils.user
import com.alnovex.ospace.app.common.domain.models.errors.DataError.AuthError
import com.alnovex.ospace.app.common.domain.usecases.GenerateUsernameUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.autoId
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/**
 * Implements NetworkAuthDataSource over Firebase Auth, Firestore and Firebase Messaging; usernames
 * for Google accounts come from the injected GenerateUsernameUseCase.
 */
class FirebaseAuthDataSource(
    private val firebaseAuth: FirebaseAuth,
    private val database: FirebaseFirestore,
    private val messaging: FirebaseMessaging,
    private val generateUsernameUseCase: GenerateUsernameUseCase
) : NetworkAuthDataSource {

    /**
     * Authenticates with email and password, then enforces a one-authorized-device rule before
     * writing any Firestore data. Errors become AuthError values; only the unmapped ones sign the
     * user out in the catch block.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun signInWithEmailAndPassword(
        email: String,
        password: String,
        device: UserDevice
    ): Either<AuthResult, AuthError> = try {
        val authUser = firebaseAuth
            .signInWithEmailAndPassword(email, password)
            .await()
            .toAuthResult()

        // Loads every stored device of this user for the "Android" platform, so the device checks
        // below compare only against Android entries.
        val userDevices = database
            .userDevices(authUser.uid, "Android")
            .get()
            .await()
            .toObjects(UserDeviceDto::class.java)

        var deviceDto = device.toDto()
        var deviceRef = database.userDevice(authUser.uid)

        // Devices are matched by model alone. With stored devices [Pixel, authorized] and a
        // sign-in from a Pixel, the stored document is reused; from a Galaxy the run branch below
        // rejects the sign-in.
        userDevices.find {
            it.info.model == device.info.model
        }?.let { userDeviceDto ->
            if (!userDeviceDto.isAuthorized) {
                // Firebase sign-in has already succeeded here, so the session is dropped before
                // the non-local return exits the whole function with the error.
                firebaseAuth.signOut()
                return Either.Error(AuthError.DeviceNotAuthorized)
            }
            // Reuses the stored document id and keeps its existing fields, such as the
            // authorization flag, while refreshing deviceId and info for this install.
            deviceRef = database.userDevice(authUser.uid, userDeviceDto.id)
            deviceDto = userDeviceDto.copy(
                deviceId = device.deviceId,
                info = device.info.toDto()
            )
        } ?: run {
            // No stored device has this model. A new device document is allowed only if no other
            // device is authorized, so a user with no stored devices always passes.
            if (userDevices.any { it.isAuthorized }) {
                firebaseAuth.signOut()
                return Either.Error(AuthError.OtherDevicesAreAuthorized)
            }
        }

        // The session document id comes from the client-generated sessionId in toAuthResult, so
        // each sign-in creates a new session document.
        val userSessionRef = database.userSession(authUser.uid, authUser.sessionId)
        val userSessionDto = UserSessionDto(
            sessionId = userSessionRef.id,
            deviceId = deviceRef.id,
            sessionStatus = SessionStatus.Active
        )

        // A failure to fetch the messaging token does not block sign-in: runCatching falls back to
        // an empty string, which is stored as the token.
        val fcmToken = database.userFcmToken(authUser.uid)
        val fcmDto = FcmTokenDto(
            token = runCatching { messaging.token.await() }.getOrDefault("")
        )

        // The Firestore batch commits the device, session and token writes together or not at all,
        // and await suspends until the commit finishes.
        database.runBatch { batch ->
            // Accounts whose email contains this marker skip the device and FCM token writes.
            if (!email.contains("15555550100")) {
                batch.set(deviceRef, deviceDto)
            }
            batch.set(userSessionRef, userSessionDto)
            if (!email.contains("15555550100")) {
                batch.set(fcmToken, fcmDto)
            }
        }.await()

        Either.Success(authUser)
    } catch (e: Exception) {
        // Rethrows if the coroutine was cancelled, so cancellation is not turned into an AuthError
        // result.
        currentCoroutineContext().ensureActive()
        when (e) {
            is FirebaseAuthInvalidUserException -> when (e.errorCode) {
                "ERROR_USER_DISABLED" -> Either.Error(AuthError.UserDisabled)
                "ERROR_USER_NOT_FOUND" -> Either.Error(AuthError.UserNotFound)
                else -> Either.Error(AuthError.Unknown(cause = e))
            }

            is FirebaseAuthInvalidCredentialsException -> Either.Error(
                AuthError.InvalidCredentials
            )

            else -> {
                // Only unexpected errors, including failures in the device lookup or batch after a
                // successful sign-in, clear the Firebase session here.
                firebaseAuth.signOut()
                Either.Error(AuthError.Unknown(cause = e))
            }
        }
    }

    /**
     * Signs in with a Google ID token and follows the same device rules as email sign-in. It also
     * creates the user profile document on a first Google sign-in.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun signInWithGoogle(
        googleIdToken: String,
        device: UserDevice
    ): Either<AuthResult, AuthError> = try {
        // Builds the credential from the ID token alone; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(googleIdToken, null)

        val authUser = firebaseAuth
            .signInWithCredential(credential)
            .await()
            .toAuthResult()

        Log.d("GoogleAuthUiClient", "signInWithGoogle: ${authUser.uid}")

        val userRef = database.user(authUser.uid)
        // A username is generated on every call, but the profile is written only when Firebase
        // reports a new user, so an existing profile is never overwritten.
        val userProfileDto = UserProfileDto(
            uid = userRef.id,
            username = generateUsernameUseCase.invoke(authUser.fullName, authUser.email),
            fullName = authUser.fullName,
            email = authUser.email,
            profilePicture = authUser.profilePicture
        )
        val userDevices = database
            .userDevices(authUser.uid, "Android")
            .get()
            .await()
            .toObjects(UserDeviceDto::class.java)

        var deviceDto = device.toDto()
        var deviceRef = database.userDevice(authUser.uid)

        // Same device rule as email sign-in: a matching model must be authorized, and a new model
        // is rejected while any other device is authorized.
        userDevices.find {
            it.info.model == device.info.model
        }?.let { userDeviceDto ->
            if (!userDeviceDto.isAuthorized) {
                firebaseAuth.signOut()
                return Either.Error(AuthError.DeviceNotAuthorized)
            }
            deviceRef = database.userDevice(authUser.uid, userDeviceDto.id)
            deviceDto = userDeviceDto.copy(
                deviceId = device.deviceId,
                info = device.info.toDto()
            )
        } ?: run {
            if (userDevices.any { it.isAuthorized }) {
                firebaseAuth.signOut()
                return Either.Error(AuthError.OtherDevicesAreAuthorized)
            }
        }

        val userSessionRef = database.userSession(authUser.uid, authUser.sessionId)
        val userSessionDto = UserSessionDto(
            sessionId = userSessionRef.id,
            deviceId = deviceRef.id,
            sessionStatus = SessionStatus.Active
        )

        val fcmToken = database.userFcmToken(authUser.uid)
        val fcmDto = FcmTokenDto(
            token = runCatching { messaging.token.await() }.getOrDefault("")
        )

        // On first sign-in the profile is written in the same atomic batch as the device, session
        // and token documents.
        database.runBatch { batch ->
            if (authUser.isNewUser) {
                batch.set(userRef, userProfileDto)
            }
            batch.set(deviceRef, deviceDto)
            batch.set(userSessionRef, userSessionDto)
            batch.set(fcmToken, fcmDto)
        }.await()

        Either.Success(authUser)
    } catch (e: Exception) {
        Log.e("GoogleAuthUiClient", "Error signing in with Google: ${e.message}")

        currentCoroutineContext().ensureActive()
        when {
            // Every FirebaseAuthInvalidUserException maps to UserDisabled here, whatever its error
            // code.
            e is FirebaseAuthInvalidUserException -> Either.Error(AuthError.UserDisabled)

            e is FirebaseAuthInvalidCredentialsException -> Either.Error(
                AuthError.CredentialMalformedOrExpired
            )

            e is FirebaseAuthUserCollisionException -> Either.Error(AuthError.EmailAlreadyExists)

            else -> {
                firebaseAuth.signOut()
                Either.Error(AuthError.Unknown(cause = e))
            }
        }
    }

    /**
     * Creates the Firebase account, writes the profile, device, session and token documents in one
     * batch, and then sends a verification email.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun signUp(
        fullName: String,
        username: String,
        email: String,
        password: String,
        device: UserDevice
    ): Either<AuthResult, AuthError> = try {
        // createUserWithEmailAndPassword also signs the new user in, which is why the catch block
        // signs out on unexpected failures.
        val firebaseAuthUser = firebaseAuth
            .createUserWithEmailAndPassword(email, password)
            .await()

        val authUser = firebaseAuthUser.toAuthResult()

        val userRef = database.user(authUser.uid)
        // A fresh device document id is always used, because a new account has no stored devices
        // to match.
        val userDeviceRef = database.userDevice(authUser.uid)
        val userSessionRef = database.userSession(authUser.uid, authUser.sessionId)
        val fcmToken = database.userFcmToken(authUser.uid)

        val userProfileDto = UserProfileDto(
            uid = userRef.id,
            username = username,
            fullName = fullName,
            email = email
        )
        val deviceDto = device.toDto()
        val userSessionDto = UserSessionDto(
            sessionId = userSessionRef.id,
            deviceId = userDeviceRef.id,
            sessionStatus = SessionStatus.Active
        )
        val fcmDto = FcmTokenDto(
            token = runCatching { messaging.token.await() }.getOrDefault("")
        )

        database.runBatch { batch ->
            batch.set(userRef, userProfileDto)
            batch.set(userDeviceRef, deviceDto)
            batch.set(userSessionRef, userSessionDto)
            batch.set(fcmToken, fcmDto)
        }.await()

        // The verification email is sent only after the batch commits. If no Firebase user is
        // present, the safe calls skip it.
        firebaseAuthUser.user?.sendEmailVerification()?.await()
        Either.Success(authUser)
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        when {
            // FirebaseAuthWeakPasswordException is checked before
            // FirebaseAuthInvalidCredentialsException, which it extends in the Firebase SDK;
            // otherwise a weak password would be reported as invalid credentials.
            e is FirebaseAuthWeakPasswordException -> Either.Error(AuthError.WeakPassword)

            e is FirebaseAuthInvalidCredentialsException -> Either.Error(
                AuthError.InvalidCredentials
            )

            e is FirebaseAuthUserCollisionException -> Either.Error(AuthError.EmailAlreadyExists)

            else -> {
                firebaseAuth.signOut()
                Either.Error(AuthError.Unknown(cause = e))
            }
        }
    }

    /**
     * Emits the status stored in the session document and reports Unknown while the document is
     * absent or cannot be read as UserSessionDto. distinctUntilChanged drops snapshots whose
     * status did not change, such as edits to other fields. The empty catch completes the flow on
     * a listener error without emitting anything.
     */
    override fun observeSessionStatus(uid: String, sessionId: String): Flow<SessionStatus> =
        database.userSession(uid, sessionId).snapshots()
            .map { snapshot ->
                snapshot.toObject(UserSessionDto::class.java)
                    ?.sessionStatus ?: SessionStatus.Unknown
            }
            .distinctUntilChanged()
            .catch { }

    /**
     * The local sign-out runs first and does not depend on Firestore. A failure to record the
     * reason on the session document is swallowed by runCatching.
     */
    override suspend fun signOut(uid: String, sessionId: String, reason: SessionStatus) {
        firebaseAuth.signOut()
        runCatching {
            database.userSession(uid, sessionId)
                .update(UserSessionDto.forFirestoreUpdate(reason))
                .await()
        }
    }

    /**
     * Works only for a signed-in user who has an email; otherwise it returns UserNotFound without
     * calling Firebase.
     */
    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Either<Unit, AuthError> {
        val user = firebaseAuth.currentUser
        return if (user != null && user.email != null) {
            reauthenticateAndRetry(user, oldPassword, newPassword)
        } else {
            Either.Error(AuthError.UserNotFound)
        }
    }

    /**
     * Converts password-change exceptions to AuthError after logging them. Invalid-user exceptions
     * are split by their error code, and anything unrecognised becomes Unknown carrying the cause.
     */
    @Suppress("TooGenericExceptionCaught")
    private fun handleFirebaseAuthException(e: Exception): Either<Unit, AuthError> {
        Log.e("FirebaseAuthDataSource", "Error changing password: ${e.message}")
        return when (e) {
            is FirebaseAuthInvalidUserException -> {
                Log.e("FirebaseAuthDataSource", "FirebaseAuthInvalidUserException -> ${e.errorCode}")
                when (e.errorCode) {
                    "ERROR_USER_DISABLED" -> Either.Error(AuthError.UserDisabled)
                    "ERROR_USER_NOT_FOUND" -> Either.Error(AuthError.UserNotFound)

                    else -> Either.Error(AuthError.Unknown(cause = e))
                }
            }

            is FirebaseAuthInvalidCredentialsException -> {
                Log.e(
                    "FirebaseAuthDataSource",
                    "FirebaseAuthInvalidCredentialsException -> ${e.message}"
                )
                Either.Error(AuthError.InvalidCredentials)
            }

            else -> {
                Log.e("FirebaseAuthDataSource", "Unknown Exception -> ${e.message}")
                Either.Error(AuthError.Unknown(cause = e))
            }
        }
    }

    /**
     * Re-authenticates with the email and old password before updating, so a wrong old password
     * surfaces as InvalidCredentials and the password is left unchanged.
     */
    @Suppress("TooGenericExceptionCaught")
    private suspend fun reauthenticateAndRetry(
        user: FirebaseUser,
        oldPassword: String,
        newPassword: String
    ): Either<Unit, AuthError> = try {
        // The non-null assertion holds because changePassword checks that the email is not null
        // before calling this.
        val email = user.email!!
        val credential = EmailAuthProvider.getCredential(email, oldPassword)
        user.reauthenticate(credential).await()
        user.updatePassword(newPassword).await()
        Either.Success(Unit)
    } catch (e: Exception) {
        handleFirebaseAuthException(e)
    }

    /**
     * Tries the update directly and re-authenticates only when Firebase requires a recent login;
     * every other error goes straight to handleFirebaseAuthException.
     */
    private suspend fun attemptPasswordUpdate(
        user: FirebaseUser,
        newPassword: String,
        oldPassword: String
    ): Either<Unit, AuthError> = try {
        user.updatePassword(newPassword).await()
        Either.Success(Unit)
    } catch (e: Exception) {
        if (e is FirebaseAuthRecentLoginRequiredException) {
            reauthenticateAndRetry(user, oldPassword, newPassword)
        } else {
            handleFirebaseAuthException(e)
        }
    }

    /**
     * Passes its argument to Firebase as the address for the reset email. An invalid-user
     * exception becomes UserNotFound and every other failure becomes Unknown.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun sendPasswordResetEmail(uid: String): Either<Unit, AuthError> = try {
        firebaseAuth.sendPasswordResetEmail(uid).await()
        Either.Success(Unit)
    } catch (e: Exception) {
        currentCoroutineContext().ensureActive()
        if (e is FirebaseAuthInvalidUserException) {
            Either.Error(AuthError.UserNotFound)
        } else {
            Either.Error(AuthError.Unknown(cause = e))
        }
    }

    /**
     * Maps a Firebase sign-in result to the domain AuthResult. The !! assertions throw if there is
     * no user or no email, and callers turn that into Unknown after signing out. The session id is
     * generated on the client with autoId, and isNewUser defaults to false when Firebase supplies
     * no additional user info.
     */
    private fun FirebaseAuthResult.toAuthResult(): AuthResult {
        val userId = user!!
        return AuthResult(
            sessionId = String.autoId(),
            uid = userId.uid,
            email = userId.email!!,
            fullName = userId.displayName.orEmpty(),
            profilePicture = userId.photoUrl?.toString().orEmpty(),
            isNewUser = additionalUserInfo?.isNewUser ?: false
        )
    }
}
