/*
 * Drives the sign-in screen through Compose test actions under Robolectric. Each test prepares an
 * account through the injected AuthRepository or Firestore, renders SignInRoute, types and taps by
 * the visible label texts, then waits for a navigation counter or an error text. Only after that
 * wait does it check Firebase auth and AuthRepository.isUserLoggedIn. The navigation callbacks
 * only count calls, so reaching the courses screen means openedCourses becoming 1. For Google
 * sign-in, offerGoogleAccount installs a replacement system credential service before the screen
 * asks for a credential.
 */
package com.alnovex.ospace.app.auth

import android.content.Context
import android.credentials.Credential
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.credentials.ICredentialManager
import android.credentials.IGetCredentialCallback
import android.os.ICancellationSignal
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.auth.presentation.signin.SignInRoute
import com.alnovex.ospace.app.common.domain.models.DeviceMetadata
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.auth
import com.google.firebase.firestore.firestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import javax.inject.Inject

/**
 * The sign-in screen (jobs J1 and J2) on the app's own Hilt graph and the in-memory backend.
 */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class SignInScreenTest {
    /**
     * Tests reach the Hilt rule and the Compose rule with its activity through rules; chain is the
     * one field JUnit sees as a rule.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    /**
     * Filled by rules.hilt.inject() in setUp; as lateinit fields they throw if read before that
     * call.
     */
    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var deviceMetadataProvider: DeviceMetadataProvider

    /**
     * Incremented by the SignInRoute callbacks that showSignIn passes in; tests assert exact
     * counts, so a callback firing twice for one tap fails them.
     */
    private var openedCourses = 0
    private var openedSignUp = 0
    private var openedForgetPassword = 0

    @Before
    fun setUp() {
        // Injection comes first because createAccount and the assertions read the injected
        // repositories.
        rules.hilt.inject()
        // A device has an ANDROID_ID (the app's device id comes from it); Robolectric's has none.
        Settings.Secure.putString(rules.compose.activity.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a7e41b3d860")
    }

    /** Robolectric keeps a replaced system service across tests: leave a device with no account. */
    @After
    fun tearDown() {
        // With null, the installed service answers every request with TYPE_NO_CREDENTIAL.
        offerGoogleAccount(null)
    }

    /**
     * Resolves a string resource, with format arguments, through the activity, so lookups and
     * assertions use exactly the text the screen renders.
     */
    private fun text(id: Int, vararg args: Any) = rules.compose.activity.getString(id, *args)

    /** An account made by sign-up on [device] (this one by default), then signed out. */
    private fun createAccount(device: UserDevice = UserDevice.fromMetadata(deviceMetadataProvider.deviceMetadata)): String =
        runBlocking {
            // Sign-up must return exactly Either.Success(Unit), so a failure stops the test here
            // rather than surfacing later as a failed sign-in. The default device comes from this
            // device's metadata, so a plain createAccount() yields an account this device may sign
            // in to.
            assertEquals(
                Either.Success(Unit),
                authRepository.signUpWithEmailAndPassword("Ana Lopez", "ana.lopez", "ana@mail.example", "Secret12", device),
            )
            // The uid is read from the user that sign-up left signed in; the !! throws if there is
            // none.
            val uid = Firebase.auth.currentUser!!.uid
            // Signing out afterwards means every test reaches the sign-in screen with no current
            // user.
            authRepository.signOut()
            uid
        }

    /**
     * Replaces the activity's content with SignInRoute inside the app theme; the change-device
     * callback does nothing.
     */
    private fun showSignIn() {
        rules.compose.activity.setContent {
            WissenTheme {
                SignInRoute(
                    onNavigateToSignUp = { openedSignUp++ },
                    onNavigateToForgetPassword = { openedForgetPassword++ },
                    onNavigateToCourses = { openedCourses++ },
                    onNavigateToChangeDevice = {},
                )
            }
        }
    }

    /**
     * Finds a field by its label text, scrolls it into view and appends to whatever it holds.
     * replace below clears the field first, which the error test needs when it swaps one
     * identifier for another.
     */
    private fun type(label: Int, value: String) =
        rules.compose.onNodeWithText(text(label)).performScrollTo().performTextInput(value)

    private fun replace(label: Int, value: String) =
        rules.compose.onNodeWithText(text(label)).performScrollTo().performTextReplacement(value)

    private fun click(label: Int) = rules.compose.onNodeWithText(text(label)).performScrollTo().performClick()

    /** Waits while the backend's answers reach the main thread (idling it between checks). */
    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    /**
     * Passes once at least one semantics node holds text equal to value.
     */
    private fun waitForText(value: String) =
        waitFor { rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits for the courses callback first, so the auth checks run only after the screen has acted
     * on the sign-in result. Firebase's current user and the repository must then agree.
     */
    private fun assertSignedInAs(uid: String) {
        waitFor { openedCourses == 1 }
        assertEquals(uid, Firebase.auth.currentUser?.uid)
        assertTrue(authRepository.isUserLoggedIn())
    }

    /**
     * Email, username and phone number are three ways into one account: each test creates it,
     * types one identifier and expects the uid from sign-up.
     */
    @Test
    fun signInWithEmailAndPassword() {
        val uid = createAccount()
        showSignIn()
        type(R.string.email_or_phone_number, "ana@mail.example")
        type(R.string.password, "Secret12")
        click(R.string.sign_in)
        assertSignedInAs(uid)
    }

    @Test
    fun signInWithUsernameAndPassword() {
        val uid = createAccount()
        showSignIn()
        // The username given at sign-up, typed into the same field that takes an email.
        type(R.string.email_or_phone_number, "ana.lopez")
        type(R.string.password, "Secret12")
        click(R.string.sign_in)
        assertSignedInAs(uid)
    }

    @Test
    fun signInWithPhoneNumberAndPassword() {
        val uid = createAccount()
        // the verified number, as the backend's verifyPhoneNumber stores it (E.164 digits)
        runBlocking { Firebase.firestore.collection("Users").document(uid).update("phoneNumber", "201001234567").await() }
        showSignIn()
        // Typed in a different form from the stored number; sign-in must still resolve it to this
        // account.
        type(R.string.email_or_phone_number, "01001234567")
        type(R.string.password, "Secret12")
        click(R.string.sign_in)
        assertSignedInAs(uid)
    }

    /**
     * The steps run in order on one screen, each reusing what the previous one left in the fields;
     * no attempt may sign in or navigate.
     */
    @Test
    fun signInErrorsShowNextToTheirField() {
        createAccount()
        showSignIn()

        // empty fields
        click(R.string.sign_in)
        // With both fields empty, the identifier's format error is expected.
        waitForText(text(R.string.error_email_invalid_format))

        // an empty password
        type(R.string.email_or_phone_number, "ana@mail.example")
        click(R.string.sign_in)
        // With the identifier filled and the password empty, the password error shows.
        waitForText(text(R.string.error_wrong_password))

        // an unknown user
        replace(R.string.email_or_phone_number, "nobody@mail.example")
        // Typed into the still-empty password field, so the password is exactly this value.
        type(R.string.password, "Secret12")
        click(R.string.sign_in)
        waitForText(text(R.string.error_we_cant_find_user_with_email))
        // The earlier password error must be gone once a new attempt fails for another reason.
        rules.compose.onNodeWithText(text(R.string.error_wrong_password)).assertDoesNotExist()

        // an unknown phone number
        replace(R.string.email_or_phone_number, "01009999999")
        // The password from the previous step is still in place, so only the unknown number can
        // fail.
        click(R.string.sign_in)
        waitForText(text(R.string.error_we_cant_find_user_with_phone_number))

        // a wrong password
        replace(R.string.email_or_phone_number, "ana@mail.example")
        // Replaced rather than typed, because the field still holds the earlier password.
        replace(R.string.password, "Wrong123")
        click(R.string.sign_in)
        waitForText(text(R.string.error_wrong_password))
        // After a failed attempt the button is enabled again, so the user can retry.
        rules.compose.onNodeWithText(text(R.string.sign_in)).assertIsEnabled()

        // None of the failed attempts leaves a user signed in or opens the courses screen.
        assertNull(Firebase.auth.currentUser)
        assertFalse(authRepository.isUserLoggedIn())
        assertEquals(0, openedCourses)
    }

    /**
     * The account is registered to other device metadata. Signing in from this device with correct
     * credentials must therefore show the multiple-devices error and end with no current user.
     */
    @Test
    fun signInFromAnotherDeviceShowsTheDeviceError() {
        createAccount(UserDevice.fromMetadata(DeviceMetadata("other-id", "Other", "35", "Other phone", null, DeviceType.Android)))
        showSignIn()
        type(R.string.email_or_phone_number, "ana@mail.example")
        type(R.string.password, "Secret12")
        click(R.string.sign_in)
        waitForText(text(R.string.error_cant_login_with_multiple_devices))
        assertNull(Firebase.auth.currentUser)
        assertEquals(0, openedCourses)
    }

    @Test
    fun linksOpenSignUpAndForgetPassword() {
        showSignIn()
        click(R.string.no_account_sign_up)
        click(R.string.forget_password)
        // Idling lets both clicks' callbacks run before the counters are read; each link must fire
        // its callback exactly once.
        rules.compose.waitForIdle()
        assertEquals(1, openedSignUp)
        assertEquals(1, openedForgetPassword)
    }

    /**
     * The account is offered before the screen is shown, so the first credential request already
     * finds it.
     */
    @Test
    fun signInWithGoogle() {
        offerGoogleAccount("bea.santos@gmail.example", "Bea Santos")
        showSignIn()
        click(R.string.continue_with_google)
        waitFor { openedCourses == 1 }
        val user = Firebase.auth.currentUser!!
        assertEquals("bea.santos@gmail.example", user.email)
        assertTrue(authRepository.isUserLoggedIn())
        // a new Google account gets its profile
        val profile = runBlocking { Firebase.firestore.collection("Users").document(user.uid).get().await() }
        // For an account first seen through Google, the profile's fullName and email come from the
        // credential's display name and email.
        assertEquals("Bea Santos", profile.get("fullName"))
        assertEquals("bea.santos@gmail.example", profile.get("email"))
    }

    /**
     * The first Google sign-in creates the account and opens courses. The account is then signed
     * out and disabled, and a second attempt must show the ban and leave no user.
     */
    @Test
    fun signInWithGoogleToABannedAccountShowsTheBan() {
        offerGoogleAccount("bea.santos@gmail.example", "Bea Santos")
        showSignIn()
        click(R.string.continue_with_google)
        waitFor { openedCourses == 1 }
        runBlocking { authRepository.signOut() }
        FirebaseStandIn.disableUser("bea.santos@gmail.example")

        // Installs a new service carrying a newly issued ID token for the same account.
        offerGoogleAccount("bea.santos@gmail.example", "Bea Santos")
        click(R.string.continue_with_google)
        waitForText(text(R.string.error_account_is_banned))
        assertNull(Firebase.auth.currentUser)
        // Still 1 from the first sign-in, because the banned attempt does not navigate.
        assertEquals(1, openedCourses)
    }

    @Test
    fun signInWithGoogleWithoutAnAccountOnTheDeviceStaysOnSignIn() {
        // Every request now fails with TYPE_NO_CREDENTIAL; the screen must stay usable, with
        // nothing signed in.
        offerGoogleAccount(null)
        showSignIn()
        click(R.string.continue_with_google)
        rules.compose.waitForIdle()
        rules.compose.onNodeWithText(text(R.string.continue_with_google)).assertIsEnabled()
        assertNull(Firebase.auth.currentUser)
        assertEquals(0, openedCourses)
    }

    /**
     * Overload for a present account; the Pair form also accepts null.
     */
    private fun offerGoogleAccount(email: String, displayName: String) = offerGoogleAccount(email to displayName)

    /**
     * The host's part, as a device does it: the system credential service (the framework
     * CredentialManager, which androidx.credentials uses from API 34) answers a Google ID token
     * request with the credential of the device's Google [account] (email to display name), or
     * with "no credential" when there is none. The ID token is issued by the stand-in backend, as
     * Google's servers would.
     */
    private fun offerGoogleAccount(account: Pair<String, String>?) {
        // Built once per call, so every request to this service gets the same credential and
        // token; it is null when no account is given.
        val google = account?.let { (email, displayName) ->
            GoogleIdTokenCredential.Builder()
                .setId(email)
                .setIdToken(FirebaseStandIn.issueGoogleIdToken(email, displayName))
                .setDisplayName(displayName)
                .build()
        }
        // Only executeGetCredential is overridden; every other call falls to
        // ICredentialManager.Default.
        val service = object : ICredentialManager.Default() {
            override fun executeGetCredential(
                request: GetCredentialRequest,
                callback: IGetCredentialCallback,
                callingPackage: String,
            ): ICancellationSignal? {
                // Answers only if an account exists and at least one option in the request asks
                // for the Google ID token type; any other request gets the no-credential error.
                if (google != null && request.credentialOptions.any { it.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL }) {
                    // The framework response carries only the credential's type and its data
                    // bundle.
                    callback.onResponse(GetCredentialResponse(Credential(google.type, google.data)))
                } else {
                    callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "No credential for this request")
                }
                // No cancellation signal is returned to the caller.
                return null
            }
        }
        // Registers the binder under CREDENTIAL_SERVICE, replacing any service installed earlier
        // in the same process.
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, service)
    }
}
