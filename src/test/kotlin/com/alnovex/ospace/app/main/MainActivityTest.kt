/*
 * Launches the real MainActivity under Robolectric through ActivityScenario, with an empty Compose
 * rule that finds whatever compose content the launched activity sets. Flows run against
 * FirebaseStandIn through Firebase's default auth and Firestore instances. Before each test the
 * backend is reset and the user ana is signed up and then signed out, so every launch starts with
 * no Firebase user. Tests cover signing in and staying on the course list after a relaunch, the
 * device-change flow, a session ended by the backend, and Configs values reaching AppSession.
 */
package com.alnovex.ospace.app.main

import android.provider.Settings
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.data.dtos.DeviceInfoDto
import com.alnovex.ospace.app.auth.data.dtos.UserDeviceDto
import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.common.data.utils.userDevice
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.FirebaseStandIn.EmailKind
import com.google.firebase.FirebaseStandIn.SentEmail
import com.google.firebase.auth.auth
import com.google.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The program as it starts: the real WissenApp and MainActivity with its navigation. */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        // Firebase.auth and Firebase.firestore are process-wide, so data left by earlier tests is
        // cleared first.
        FirebaseStandIn.reset()
        // a device has an ANDROID_ID; Robolectric's has none
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "main-test-device")
        // Signs ana up and then out, so the app starts on sign-in rather than with a Firebase
        // user.
        runBlocking { StandInUsers(Firebase.auth, Firebase.firestore).signUp("ana") }
        Firebase.auth.signOut()
    }

    private fun text(id: Int) = app.getString(id)

    private fun waitForText(value: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty() }

    private fun signIn() {
        waitForText(text(R.string.sign_in))
        // performScrollTo comes first on each field, so fields below the visible part of the form
        // can still be reached.
        compose.onNodeWithText(text(R.string.email_or_phone_number)).performScrollTo().performTextInput("ana@example.com")
        compose.onNodeWithText(text(R.string.password)).performScrollTo().performTextInput("secret-123")
        compose.onNodeWithText(text(R.string.sign_in)).performScrollTo().performClick()
        // the course list, with its banner for the unverified email
        waitForText(text(R.string.email_verification_required))
    }

    @Test
    fun startsOnSignInThenOnTheCourseListOnceASessionIsStored() {
        // The first launch signs in and then closes. The second launch must start on the course
        // list, so the session stored during sign-in has to outlive the activity.
        ActivityScenario.launch(MainActivity::class.java).use { signIn() }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText(text(R.string.email_verification_required))
            // the profile button opens the Me graph, and switching account signs out
            compose.onNodeWithText("AF").performClick()
            waitForText(text(R.string.my_account))
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(R.string.switch_account)))
            compose.onNodeWithText(text(R.string.switch_account)).performClick()
            waitForText(text(R.string.sign_in))
            // Switching account must also sign out of Firebase, not just navigate.
            assertEquals(null, Firebase.auth.currentUser)
        }
    }

    @Test
    fun theDeviceErrorLeadsToChangeDeviceWhichSendsTheEmail() {
        runBlocking {
            // the account's only authorized device is a phone of another model
            val uid = StandInUsers(Firebase.auth, Firebase.firestore).signUp("bea")
            // The only authorized device is another model, so signing in from this device is
            // refused.
            Firebase.firestore.userDevice(uid).set(UserDeviceDto(info = DeviceInfoDto(model = "Other phone"), isAuthorized = true)).await()
            Firebase.auth.signOut()
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText(text(R.string.sign_in))
            compose.onNodeWithText(text(R.string.email_or_phone_number)).performScrollTo().performTextInput("bea@example.com")
            compose.onNodeWithText(text(R.string.password)).performScrollTo().performTextInput("secret-123")
            compose.onNodeWithText(text(R.string.sign_in)).performScrollTo().performClick()
            waitForText(text(R.string.error_cant_login_with_multiple_devices))
            compose.onNodeWithText(text(R.string.change_device)).performScrollTo().performClick()
            waitForText(text(R.string.change_device_explanation))
            // an address with no account shows the backend's refusal under the field
            compose.onNodeWithText(text(R.string.email)).performTextInput("nobody@example.com")
            compose.onNodeWithText(text(R.string.send_email)).performClick()
            // This message is checked as a literal string rather than a resource, because it is
            // the backend's answer.
            waitForText("There is no account with this email.")
            // The field is found by its current text, and the replacement overwrites its whole
            // content.
            compose.onNodeWithText("nobody@example.com").performTextReplacement("bea@example.com")
            compose.onNodeWithText(text(R.string.send_email)).performClick()
            compose.waitUntil(10_000) { FirebaseStandIn.sentEmails.any { it.kind == EmailKind.DeviceChange } }
            // Exactly one device-change email is sent, to bea; the attempt with the unknown
            // address sent none.
            assertEquals(
                listOf(SentEmail("bea@example.com", EmailKind.DeviceChange)),
                FirebaseStandIn.sentEmails.filter { it.kind == EmailKind.DeviceChange },
            )
            // The whole flow runs without bea ever being signed in.
            assertEquals(null, Firebase.auth.currentUser)
            // Going back returns to sign-in, recognised by its forget_password text.
            compose.onNodeWithContentDescription(text(R.string.go_back)).performClick()
            waitForText(text(R.string.forget_password))
        }
    }

    @Test
    fun aSessionEndedByTheBackendReturnsToSignInWithItsReason() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            signIn()
            val uid = Firebase.auth.currentUser!!.uid
            runBlocking {
                val sessions = Firebase.firestore.collection("Users").document(uid).collection("UserSessions").get().await()
                // single fails unless sign-in created exactly one session document. The status is
                // written by its enum name.
                sessions.documents.single().reference.update("sessionStatus", SessionStatus.EndedByNewLogin.name).await()
            }
            waitForText(text(R.string.error_session_ended_new_login))
            compose.onNodeWithText(text(R.string.session_ended)).assertExists()
            waitForText(text(R.string.sign_in))
            // The ended session also signs the user out of Firebase.
            assertEquals(null, Firebase.auth.currentUser)
            // no signed-in screen stays beneath sign-in: Back leaves the app
            lateinit var activity: MainActivity
            // onActivity runs on the main thread. Pressing Back with only sign-in on the stack
            // finishes the activity.
            scenario.onActivity { activity = it; it.onBackPressedDispatcher.onBackPressed() }
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun remoteConfigValuesReachTheAppSessionWhileSignedIn() {
        runBlocking {
            // debounceTime is written as a Double and expected back as a Long, so 750.0 must
            // arrive as 750.
            Firebase.firestore.collection("Configs").document("configs").set(
                mapOf("debounceTime" to 750.0, "askForPhoneNumber" to true, "androidMinimumRequiredVersion" to 96L)
            ).await()
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            signIn()
            // onActivity copies the value out on the main thread. The loop polls until the configs
            // have been delivered.
            compose.waitUntil(10_000) {
                var value = 0L
                scenario.onActivity { value = it.appSession.debounceTime.value }
                value == 750L
            }
            scenario.onActivity { assertEquals(true, it.appSession.askForPhoneNumber.value) }
            // A change made while signed in must also arrive, so 100.0 becoming 100 shows the
            // value follows the document rather than being read only once.
            runBlocking { Firebase.firestore.collection("Configs").document("configs").update("debounceTime", 100.0).await() }
            compose.waitUntil(10_000) {
                var value = 0L
                scenario.onActivity { value = it.appSession.debounceTime.value }
                value == 100L
            }
        }
    }
}
