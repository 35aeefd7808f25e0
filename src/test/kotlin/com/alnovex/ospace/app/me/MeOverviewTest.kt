/*
 * Tests the Me overview screen on its own, with Hilt providing the AuthRepository and
 * LocalSessionManager. Each test signs up through the repository, which leaves a signed-in
 * Firebase user, a Users/{uid} profile and a stored session. It then writes plan documents
 * straight to Firestore and shows MeOverviewRoute, whose navigation lambdas only record their
 * names in calls. The assertions read the screen, Robolectric's toast and activity shadows, and
 * the clipboard. Because the screen loads from Firestore asynchronously, every lookup goes through
 * scrollTo, which retries until the text is shown exactly once.
 */
package com.alnovex.ospace.app.me

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.auth.domain.models.UserDevice
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.DeviceMetadata
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.me.presentation.overview.MeOverviewRoute
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.Firebase
import com.google.firebase.auth.auth
import com.google.firebase.firestore.firestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The Me overview: profile, plan usage, copy, sign out, WhatsApp support and its entries. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class MeOverviewTest {
    /**
     * Only chain is registered with JUnit; the hilt and compose members used below belong to the
     * same HostRules.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var authRepository: AuthRepository
    /**
     * Read to check the session that sign-up stores and that signing out empties.
     */
    @Inject lateinit var sessions: LocalSessionManager

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Records navigation callbacks in the order they fire; one test compares the whole list.
     */
    private val calls = mutableListOf<String>()
    /**
     * Set by signUp; user() and plan() need it, so every test signs up before touching Firestore.
     */
    private lateinit var uid: String

    @Before
    fun setUp() {
        // Fills the @Inject fields; it must run before authRepository or sessions are used.
        rules.hilt.inject()
    }

    /** Signs Ana up as the sign-up screen would: account, Users/{uid} profile, stored session. */
    private fun signUp(phoneNumber: String = "") = runBlocking {
        val device = UserDevice.fromMetadata(DeviceMetadata("device-1", "Brand", "35", "Phone", null, DeviceType.Android))
        assertEquals(
            Either.Success(Unit),
            authRepository.signUpWithEmailAndPassword("Ana Lopez", "ana.lopez", "ana@mail.example", "Secret12", device)
        )
        uid = Firebase.auth.currentUser!!.uid
        // The phone number is written to the profile after sign-up, so the screen gets it from the
        // document. The empty default leaves no phone number.
        if (phoneNumber.isNotEmpty()) user().update("phoneNumber", phoneNumber).await()
    }

    private fun user() = Firebase.firestore.collection("Users").document(uid)
    private fun plan(name: String) = user().collection("UserPlans").document(name)
    /**
     * first() reads the session value stored right now.
     */
    private fun session() = runBlocking { sessions.sessionFlow.first() }

    private fun showOverview() = rules.compose.setContent {
        WissenTheme {
            MeOverviewRoute(
                onNavigateBack = { calls += "back" },
                onNavigateToDownloads = { calls += "downloads" },
                onNavigateToEditProfile = { calls += "editProfile" },
                onNavigateToChangePassword = { calls += "changePassword" },
                onNavigateToNotifications = { calls += "notifications" },
            )
        }
    }

    /** Scrolls the list until [text] shows (waiting for it to load), once the screen is settled. */
    private fun scrollTo(text: String) {
        // performScrollToNode throws while no loaded item matches, hence runCatching and the
        // retry. Requiring exactly one node also waits until the text is unique, so the click and
        // the assertions hit one element.
        rules.compose.waitUntil(10_000) {
            runCatching { rules.compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess &&
                rules.compose.onAllNodes(hasText(text)).fetchSemanticsNodes().size == 1
        }
    }

    private fun click(text: String) {
        scrollTo(text)
        rules.compose.onNodeWithText(text).performClick()
        rules.compose.waitForIdle()
    }

    /**
     * The !! calls fail the test when nothing was copied; item 0 holds the copied text.
     */
    private fun clipboardText() =
        app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun overviewShowsProfileAndPlanUsageAndCopiesTheUsername() {
        signUp(phoneNumber = "201012345678")
        // The extra hour keeps more than ten whole days left while the test runs, so a count that
        // drops the part-day stays at 10.
        val expires = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10) + TimeUnit.HOURS.toMillis(1))
        runBlocking {
            // Sizes are shown in units of 10^9 bytes: 2,500,000,000 of 10,000,000,000 reads "2.5
            // GB / 10.0 GB" and 25%, and the bandwidth plan gives 40.0 of 50.0 GB, 80%.
            plan("storage").set(
                mapOf("capacity" to 10_000_000_000L, "usage" to 2_500_000_000L, "additionalPlansCount" to 0L, "expiresAt" to expires)
            ).await()
            plan("bandwidth").set(mapOf("capacity" to 50_000_000_000L, "usage" to 40_000_000_000L, "activePlansCount" to 1L)).await()
        }
        showOverview()

        scrollTo("Ana Lopez")
        scrollTo("@ana.lopez")
        scrollTo("2.5 GB / 10.0 GB")
        scrollTo("25%")
        scrollTo("Expires in 10 days")
        scrollTo("40.0 GB / 50.0 GB")
        scrollTo("80%")

        // the backend counts a new upload: the screen follows the storage document
        runBlocking { plan("storage").update("usage", 9_500_000_000L).await() }
        scrollTo("9.5 GB / 10.0 GB")
        scrollTo("95%")

        // Each copy entry has its own toast text, and the clipboard gets the raw value without the
        // @ prefix.
        click("Copy my username")
        assertEquals("Username copied", ShadowToast.getTextOfLatestToast())
        assertEquals("ana.lopez", clipboardText())
        click("Copy my phone number")
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
        assertEquals("201012345678", clipboardText())
    }

    @Test
    fun entriesNavigateOrSayTheyAreNotSupported() {
        signUp()
        showOverview()
        scrollTo("Ana Lopez")
        // no phone number: nothing to copy
        rules.compose.onNodeWithText("Copy my phone number").assertDoesNotExist()

        // Notifications is an icon found by content description, not a list entry, so it is
        // clicked without scrolling.
        rules.compose.onNodeWithContentDescription("Go to notifications").performClick()
        click("Downloads")
        click("Update password")
        click("Edit profile")
        assertEquals(listOf("notifications", "downloads", "changePassword", "editProfile"), calls)

        // Unsupported entries only show a toast. The reset in between means the second toast check
        // cannot pass on the first toast.
        click("Delete account")
        assertEquals("Not supported yet", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        click("Trashed courses")
        assertEquals("Not supported yet", ShadowToast.getTextOfLatestToast())
        // The two unsupported entries recorded no navigation.
        assertEquals(4, calls.size)
    }

    @Test
    fun switchAccountSignsOutAndEndsTheSession() {
        signUp()
        // Taken before sign-out, since the stored session is emptied afterwards and the Firestore
        // document is then found by this id.
        val sessionId = session().sessionId
        showOverview()
        scrollTo("Ana Lopez")

        click("Switch account")
        // Sign-out runs asynchronously; the stored session ends up with empty id and uid.
        rules.compose.waitUntil(10_000) { session().sessionId.isEmpty() }
        assertEquals("", session().uid)
        assertNull(Firebase.auth.currentUser)
        val stored = runBlocking { user().collection("UserSessions").document(sessionId).get().await() }
        // The remote session document is kept but marked Ended.
        assertEquals("Ended", stored.get("sessionStatus"))
    }

    @Test
    fun aMissingProfileEndsTheSessionAndMissingPlansKeepLoading() {
        signUp()
        // the backend deleted the profile document
        runBlocking { user().delete().await() }
        showOverview()

        // A missing profile document makes the screen end the session and sign out, without any
        // user action.
        rules.compose.waitUntil(10_000) { session().sessionId.isEmpty() }
        assertNull(Firebase.auth.currentUser)
        rules.compose.waitForIdle()
        rules.compose.onNodeWithText("Ana Lopez").assertDoesNotExist()
        // no plan documents: the shimmer stays and no usage row is shown
        rules.compose.onNodeWithText("Storage usage").assertDoesNotExist()
        rules.compose.onNodeWithText("Bandwidth usage").assertDoesNotExist()
    }

    @Test
    fun whatsAppSupportOpensTheChat() {
        signUp()
        showOverview()
        click("Contact us via WhatsApp")
        // nextStartedActivity takes the oldest started intent off the queue; the null check
        // afterwards shows only one was started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // With checkActivities off, Robolectric starts any intent, so the whatsapp: link counts as
        // handled and no fallback runs.
        assertEquals("whatsapp://send?phone=+15555550100", intent.dataString)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun whatsAppSupportFallsBackToTheWebWithoutTheApp() {
        signUp()
        // WhatsApp is not installed; only a browser handles the web link
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15555550100"))
        // Only this exact web intent is given a handler, so the fallback can start while the
        // whatsapp: link still fails.
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "org.browser"; name = "org.browser.Main" }
        })
        showOverview()
        click("Contact us via WhatsApp")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://wa.me/15555550100", intent.dataString)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
