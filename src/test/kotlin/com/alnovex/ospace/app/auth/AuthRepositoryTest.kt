/*
 * Tests AuthRepository and the availability use cases without any UI, against FirebaseStandIn,
 * which is reset before each injection. Devices are built from fixed DeviceMetadata that differs
 * only by model, so a test can tell the signed-up phone from another device. The tests reach past
 * the repository into Firebase.auth and Firestore, both to inspect what it wrote and to act as the
 * backend, ending a session or revoking devices. They then check how the repository reacts.
 */
package com.alnovex.ospace.app.auth

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.DeviceMetadata
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.usecases.IsEmailAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.IsUsernameAvailableUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.auth
import com.google.firebase.firestore.firestore
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import javax.inject.Inject

@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class AuthRepositoryTest {
    @get:Rule val hilt = HiltAndroidRule(this)
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var isEmailAvailable: IsEmailAvailableUseCase
    @Inject lateinit var isUsernameAvailable: IsUsernameAvailableUseCase

    /**
     * The model is also part of the first argument, so device("Tablet") gets "device-Tablet" and
     * differs from phone in both fields.
     */
    private fun device(model: String) = UserDevice.fromMetadata(
        DeviceMetadata("device-$model", "Brand", "35", model, null, DeviceType.Android)
    )

    private val phone = device("Phone")

    @Before
    fun setUp() {
        // This clears the backend state left by an earlier test before the injected objects are
        // created.
        FirebaseStandIn.reset()
        hilt.inject()
    }

    /**
     * Returns the sign-up Either. Tests that only need an account ignore it and rely on their
     * later checks.
     */
    private fun signUp() = runBlocking {
        authRepository.signUpWithEmailAndPassword("Ana Lopez", "ana.lopez", "ana@mail.example", "Secret12", phone)
    }

    @Test
    fun signUpSignInStoredSessionAndSignOut() = runBlocking {
        // Sign-up also signs the user in, so currentUser is set right after it.
        assertEquals(Either.Success(Unit), signUp())
        val uid = Firebase.auth.currentUser!!.uid
        val profile = Firebase.firestore.collection("Users").document(uid).get().await()
        assertEquals("ana.lopez", profile.get("username"))
        assertTrue(authRepository.isUserLoggedIn())

        authRepository.signOut()
        // signOut clears both the repository's logged-in check and Firebase's current user.
        assertFalse(authRepository.isUserLoggedIn())
        assertEquals(null, Firebase.auth.currentUser)

        assertEquals(Either.Success(Unit), authRepository.signInWithEmailAndPassword("ana@mail.example", "Secret12", phone))
        // Signing in stores a local session whose uid matches the Firebase user. Its sessionId
        // names the UserSessions document that is changed below.
        val session = sessions.sessionFlow.first()
        assertEquals(uid, session.uid)
        assertEquals(SessionStatus.Active, authRepository.observeAuthStatus().first())
        // the backend ends the session: the status stream tells it
        Firebase.firestore.collection("Users").document(uid).collection("UserSessions")
            .document(session.sessionId).update("sessionStatus", SessionStatus.EndedByNewLogin.name).await()
        // first with a predicate waits past any Active values until the backend's change arrives,
        // so observeAuthStatus must follow the session document as it changes.
        assertEquals(SessionStatus.EndedByNewLogin, authRepository.observeAuthStatus().first { it != SessionStatus.Active })
    }

    @Test
    fun signInErrors() = runBlocking {
        signUp()
        authRepository.signOut()
        // A wrong password and an unknown email map to different errors.
        assertEquals(Either.Error(DataError.AuthError.InvalidCredentials), authRepository.signInWithEmailAndPassword("ana@mail.example", "Wrong123", phone))
        assertEquals(Either.Error(DataError.AuthError.UserNotFound), authRepository.signInWithEmailAndPassword("bob@mail.example", "Secret12", phone))
        // another device is the authorised one
        assertEquals(Either.Error(DataError.AuthError.OtherDevicesAreAuthorized), authRepository.signInWithEmailAndPassword("ana@mail.example", "Secret12", device("Tablet")))
        // the backend revoked this device
        val uid = Firebase.auth.signInWithEmailAndPassword("ana@mail.example", "Secret12").await().user!!.uid
        // The uid is fetched by signing in through Firebase directly, then signing out again, so
        // the repository call below starts with no user.
        Firebase.auth.signOut()
        val devices = Firebase.firestore.collection("Users").document(uid).collection("UserDevices").get().await()
        // Every device of the user is marked unauthorised, acting as the backend revoking it.
        devices.documents.forEach { it.reference.update("isAuthorized", false).await() }
        // Firebase accepts the password here, but the repository rejects the device and leaves no
        // one logged in.
        assertEquals(Either.Error(DataError.AuthError.DeviceNotAuthorized), authRepository.signInWithEmailAndPassword("ana@mail.example", "Secret12", phone))
        assertFalse(authRepository.isUserLoggedIn())
    }

    @Test
    fun emailAndUsernameAvailability() = runBlocking {
        // Before sign-up both values are free. Afterwards the taken email and username report
        // Conflict, while a different username is still free.
        assertEquals(Either.Success(Unit), isEmailAvailable("ana@mail.example"))
        assertEquals(Either.Success(Unit), isUsernameAvailable("ana.lopez"))
        signUp()
        assertEquals(Either.Error(DataError.NetworkError.Conflict), isEmailAvailable("ana@mail.example"))
        assertEquals(Either.Error(DataError.NetworkError.Conflict), isUsernameAvailable("ana.lopez"))
        assertEquals(Either.Success(Unit), isUsernameAvailable("bob.lopez"))
    }
}
