/*
 * Drives the phone verification screen in Robolectric through the app's navigation builder. It
 * signs a user up, shows the screen with an empty number, then walks it through empty input, a
 * malformed number, a short code and a wrong code before the right one. Each step types into
 * fields found by their label strings, taps Verify and waits for the resulting message. The stored
 * profile number is read back from Firestore after the wrong code and after the right one.
 */
package com.alnovex.ospace.app.courses.verifyphonenumber

import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.VerifyPhoneNumberRoute
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.verifyPhoneNumberScreen
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Verify my phone number: the screen on its own route, the app's Hilt graph and the stand-in's bot. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class VerifyPhoneNumberScreenTest {
    /**
     * The chain built by HostRules supplies the Hilt rule and the Compose rule that every helper
     * below goes through.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore

    /**
     * Counts calls of onNavigateBack; the test expects exactly one after a successful
     * verification.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        // Fills the @Inject fields; this must happen before auth and db are touched.
        rules.hilt.inject()
        // Puts a fixed ANDROID_ID on the activity's content resolver before any screen is shown,
        // so every read of it during the test sees this value.
        Settings.Secure.putString(rules.compose.activity.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a7e41b3d860")
    }

    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * Finds the field by its label, scrolls it into view and replaces its whole content, so typing
     * "123" after "123456" leaves exactly "123".
     */
    private fun type(label: Int, value: String) =
        rules.compose.onNodeWithText(text(label)).performScrollTo().performTextReplacement(value)

    /**
     * Polls for up to 10,000 ms, letting Compose go idle before each check, until at least one
     * node shows the value; waitUntil throws when the time runs out.
     */
    private fun waitForText(value: String) = rules.compose.waitUntil(10_000) {
        rules.compose.waitForIdle()
        rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Scrolls to the button found by its Verify label and taps it.
     */
    private fun verify() = rules.compose.onNodeWithText(text(R.string.verify)).performScrollTo().performClick()

    @Test
    fun verifyMyPhoneNumberWithTheBotsCode() {
        // Signs up a user named "ana"; the uid is kept to read that profile back from Firestore.
        val uid = runBlocking { StandInUsers(auth, db).signUp("ana") }
        // no number on the profile yet, so the route carries an empty one and the field is editable
        rules.compose.activity.setContent {
            WissenTheme {
                // The route is the start destination, so onNavigateBack is the only way out of the
                // screen and each call is counted.
                NavHost(rememberNavController(), startDestination = VerifyPhoneNumberRoute(phoneNumber = "")) {
                    verifyPhoneNumberScreen(onNavigateBack = { wentBack++ })
                }
            }
        }

        // empty
        verify()
        waitForText(text(R.string.error_phone_number_cant_be_empty))

        // invalid number, then an invalid (short) code
        type(R.string.phone_number, "12")
        // The code has a valid form here, so the number is the only invalid input and its error is
        // the one expected.
        type(R.string.verification_code, "123456")
        verify()
        waitForText(text(R.string.error_phone_number_invalid))
        // A well-formed number with a three-digit code isolates the code-length check.
        type(R.string.phone_number, "+20 100 123 4567")
        type(R.string.verification_code, "123")
        verify()
        waitForText(text(R.string.error_verification_code_invalid))

        // the bot sends a code; a wrong one is refused and nothing is stored
        val code = FirebaseStandIn.issuePhoneVerificationCode("201001234567")
        // Picks a six-digit code that always differs from the issued one: if the bot issued
        // 111111, 222222 is typed instead.
        val wrong = if (code == "111111") "222222" else "111111"
        type(R.string.verification_code, wrong)
        verify()
        waitForText(text(R.string.error_verification_code_incorrect))
        // The profile has no phoneNumber yet, which profilePhone reads as an empty string.
        assertEquals("", profilePhone(uid))

        // the right code verifies the number, then the screen goes back
        type(R.string.verification_code, code)
        verify()
        waitForText(text(R.string.phone_number_verified))
        // Going back follows the success message, so the test keeps idling for up to 15,000 ms
        // until the counter is exactly 1.
        rules.compose.waitUntil(15_000) { rules.compose.waitForIdle(); wentBack == 1 }
        // The number is stored as digits only: "+20 100 123 4567" becomes "201001234567", the same
        // form the code was issued for.
        assertEquals("201001234567", profilePhone(uid))
    }

    private fun profilePhone(uid: String): String = runBlocking {
        // A missing field or a non-string value reads as "", so an unset number and an empty one
        // compare equal.
        db.collection("Users").document(uid).get().await().get("phoneNumber") as? String ?: ""
    }
}
