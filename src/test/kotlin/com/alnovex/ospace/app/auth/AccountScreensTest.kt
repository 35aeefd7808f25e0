/*
 * Drives the sign-up and forget-password routes on the activity held by the compose rule inside
 * HostRules, injecting the repositories before each test. Each test shows one route inside
 * WissenTheme with setContent. It finds fields by their label text, scrolls each one into view
 * before acting, and polls with waitFor until the backend's answers appear. Results are then
 * checked against the backend itself, meaning Firebase.auth and the Users collection, and against
 * FirebaseStandIn's list of sent emails.
 */
package com.alnovex.ospace.app.auth

import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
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
import com.alnovex.ospace.app.auth.presentation.forgetpassword.ForgetPasswordRoute
import com.alnovex.ospace.app.auth.presentation.signup.SignUpRoute
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.FirebaseStandIn.EmailKind
import com.google.firebase.FirebaseStandIn.SentEmail
import com.google.firebase.auth.auth
import com.google.firebase.firestore.firestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.inject.Inject

/**
 * Sign-up, password reset and the Telegram helpdesk (jobs J3 to J5; change device is in MainActivityTest) on the app's own
 * Hilt graph and the in-memory backend.
 */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class AccountScreensTest {
    /**
     * Only chain is annotated as a rule. The Hilt and compose rules are reached through rules.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var deviceMetadataProvider: DeviceMetadataProvider

    /**
     * Counts onNavigateToCourses calls. JUnit creates a new instance for each test, so it starts
     * at 0 every time.
     */
    private var openedCourses = 0

    @Before
    fun setUp() {
        // Injection must come before any test touches authRepository or deviceMetadataProvider.
        rules.hilt.inject()
        // A device has an ANDROID_ID (the app's device id comes from it); Robolectric's has none.
        Settings.Secure.putString(rules.compose.activity.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a7e41b3d860")
    }

    /**
     * Resolves a string resource with its format arguments, so tests match exactly what the screen
     * shows, for example error_password_too_short with 8.
     */
    private fun text(id: Int, vararg args: Any) = rules.compose.activity.getString(id, *args)

    private fun show(content: @Composable () -> Unit) = rules.compose.activity.setContent { WissenTheme { content() } }

    /**
     * Scrolling first reaches fields that sit below the visible form. performTextInput adds to the
     * existing text, which is why corrections use replace instead.
     */
    private fun type(label: Int, value: String) = rules.compose.onNodeWithText(text(label)).performScrollTo().performTextInput(value)

    private fun replace(label: Int, value: String) = rules.compose.onNodeWithText(text(label)).performScrollTo().performTextReplacement(value)

    private fun click(label: Int) = rules.compose.onNodeWithText(text(label)).performScrollTo().performClick()

    /** Waits while the backend's answers reach the main thread (idling it between checks). */
    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    /**
     * fetchSemanticsNodes on onAllNodes returns an empty list instead of throwing when nothing
     * matches, so the condition can be polled safely.
     */
    private fun waitForText(value: String) =
        waitFor { rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty() }

    /** An account made by sign-up on this device, then signed out. */
    private fun createAccount() = runBlocking {
        // The device comes from the injected provider, which reads the ANDROID_ID set in setUp, so
        // the account is tied to the same device the screens use.
        val device = UserDevice.fromMetadata(deviceMetadataProvider.deviceMetadata)
        assertEquals(
            Either.Success(Unit),
            authRepository.signUpWithEmailAndPassword("Ana Lopez", "ana.lopez", "ana@mail.example", "Secret12", device),
        )
        // Signing out leaves the account and profile in the backend, so the screens start with no
        // current user.
        authRepository.signOut()
    }

    @Test
    fun signUpCreatesTheAccountAndOpensCourses() {
        show { SignUpRoute(onNavigateBack = {}, onNavigateToCourses = { openedCourses++ }) }
        type(R.string.full_name, "Carla Diaz")
        type(R.string.username, "carla.diaz")
        type(R.string.email, "carla@mail.example")
        type(R.string.password, "Secret12")
        type(R.string.confirm_password, "Secret12")
        // The wait below ends only when the route calls onNavigateToCourses. waitFor gives up
        // after 10 seconds.
        click(R.string.sign_up)

        waitFor { openedCourses == 1 }
        val user = Firebase.auth.currentUser!!
        assertEquals("carla@mail.example", user.email)
        assertTrue(authRepository.isUserLoggedIn())
        // The profile document in Users is keyed by the auth uid.
        val profile = runBlocking { Firebase.firestore.collection("Users").document(user.uid).get().await() }
        assertEquals("carla.diaz", profile.get("username"))
        assertEquals("Carla Diaz", profile.get("fullName"))
        // Sign-up also records a verification email to the new address.
        assertTrue(SentEmail("carla@mail.example", EmailKind.VerifyEmail) in FirebaseStandIn.sentEmails)
    }

    @Test
    fun signUpValidationErrorsShowNextToTheirField() {
        // An existing account is needed for the taken-username and in-use-email checks at the end.
        createAccount()
        show { SignUpRoute(onNavigateBack = {}, onNavigateToCourses = { openedCourses++ }) }

        // empty form: the first check, the full name, fails
        click(R.string.sign_up)
        // Only one error shows per submit. The steps below show the order: full name first, then
        // email format (checked before the empty password), then password length, then password
        // match.
        waitForText(text(R.string.error_full_name_cant_be_empty))

        type(R.string.full_name, "Carla Diaz")
        type(R.string.username, "carla.diaz")
        type(R.string.email, "carla@")
        click(R.string.sign_up)
        waitForText(text(R.string.error_email_invalid_format))

        replace(R.string.email, "carla@mail.example")
        type(R.string.password, "secret")
        click(R.string.sign_up)
        waitForText(text(R.string.error_password_too_short, 8))

        replace(R.string.password, "Secret12")
        type(R.string.confirm_password, "Secret13")
        click(R.string.sign_up)
        waitForText(text(R.string.error_passwords_do_not_match))

        // a username and an email already in use
        replace(R.string.confirm_password, "Secret12")
        // The username is checked against the account from createAccount while the email is still
        // free, and the email is checked the same way below.
        replace(R.string.username, "ana.lopez")
        click(R.string.sign_up)
        waitForText(text(R.string.error_validate_username_taken))
        replace(R.string.username, "carla.diaz")
        replace(R.string.email, "ana@mail.example")
        click(R.string.sign_up)
        waitForText(text(R.string.error_email_is_already_in_use))
        // After a rejected sign-up the button is enabled again, so the form can be sent once more.
        rules.compose.onNodeWithText(text(R.string.sign_up)).assertIsEnabled()

        // None of the attempts signed in, navigated or wrote a profile: Users still holds only the
        // one document from createAccount.
        assertNull(Firebase.auth.currentUser)
        assertEquals(0, openedCourses)
        assertEquals(1, runBlocking { Firebase.firestore.collection("Users").get().await() }.documents.size)
    }

    @Test
    fun resetPasswordByEmailShowsTheResult() {
        createAccount()
        show { ForgetPasswordRoute(onNavigateBack = {}) }

        // an empty email, then one with no account
        click(R.string.send_email)
        // An empty email gets the format error, not a separate empty-field error.
        waitForText(text(R.string.error_email_invalid_format))
        type(R.string.email, "nobody@mail.example")
        click(R.string.send_email)
        waitForText(text(R.string.error_we_cant_find_user_with_email))

        replace(R.string.email, "ana@mail.example")
        click(R.string.send_email)
        waitForText(text(R.string.password_reset_email_sent))
        rules.compose.onNodeWithText(text(R.string.send_email)).assertIsEnabled()
        // Only one password-reset email was recorded, to the existing address; the unknown address
        // got none.
        assertEquals(
            listOf(SentEmail("ana@mail.example", EmailKind.PasswordReset)),
            FirebaseStandIn.sentEmails.filter { it.kind == EmailKind.PasswordReset },
        )
    }

    @Test
    fun forgotEmailOpensTheTelegramHelpdesk() {
        show { ForgetPasswordRoute(onNavigateBack = {}) }
        // The link is found by literal English text rather than through text().
        rules.compose.onNodeWithText("Forgot your email?").performClick()
        rules.compose.waitForIdle()
        // Robolectric records the intent passed to startActivity instead of launching it, and
        // nextStartedActivity returns that recorded intent.
        val opened = shadowOf(rules.compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("tg://resolve?domain=ExampleHelpdeskAgent&start=start", opened.dataString)
    }
}
