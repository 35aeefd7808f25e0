/*
 * Checks the course invite-link screen: copying the link, revoking it for a new inviteId, and
 * saving its two switches when the screen is left. The screen is pushed on top of a plain content
 * destination, so navigateUp has somewhere to go and leaving the screen can be seen. The test
 * reads the link document at Courses/{courseId}/InviteLinks/{courseId} directly, to compare
 * inviteId and the switch values with the screen.
 */
package com.alnovex.ospace.app.courses.linkinvitation

import android.content.ClipboardManager
import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.participants.CourseFixture
import com.alnovex.ospace.app.courses.presentation.linkinvitation.navigation.courseLinkInvitationScreen
import com.alnovex.ospace.app.courses.presentation.linkinvitation.navigation.navigateToLinkInvitation
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Manage a course's invite link: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class LinkInvitationScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository

    /**
     * Assigned during composition, so it can be used only after setContent has run.
     */
    private lateinit var navController: NavHostController

    @Before
    fun setUp() {
        rules.hilt.inject()
    }

    private fun text(id: Int) = rules.compose.activity.getString(id)

    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    private fun shown(value: String) = rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun showCopySwitchAndRevokeTheLink() {
        val course = CourseFixture(auth, db, sessions, courses, enrollments, participants)
        val courseId = runBlocking { course.createCourse() }
        // The link document's id is the course id.
        val linkDoc = db.collection("Courses").document(courseId).collection("InviteLinks").document(courseId)
        // The inviteId is read right after createCourse, so creating the course has already
        // produced a link.
        val inviteId = runBlocking { linkDoc.get().await().get("inviteId") as String }
        rules.compose.activity.setContent {
            WissenTheme {
                navController = rememberNavController()
                NavHost(navController, startDestination = "content") {
                    composable("content") { Text("Content") }
                    courseLinkInvitationScreen(onNavigateBack = { navController.navigateUp() })
                }
            }
        }
        // Navigation must run on the main thread; the route is pushed on top of "content".
        rules.compose.runOnUiThread { navController.navigateToLinkInvitation(courseId) }
        // The screen must show exactly this text, built from the stored inviteId.
        val link = "https://courses.example/invites/$inviteId"
        waitFor { shown(link) }

        // copy the link
        rules.compose.onNodeWithText(text(R.string.copy)).performClick()
        val clipboard = rules.compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item holds the link, and a toast confirms the copy.
        assertEquals(link, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(text(R.string.link_copied), ShadowToast.getTextOfLatestToast())

        // revoke it for a new link
        rules.compose.onNodeWithText(text(R.string.revoke)).performClick()
        // The old link disappears and the revoke message appears. That message is a literal
        // string, not a resource.
        waitFor { !shown(link) && shown("Invitation link revoked") }
        val newInviteId = runBlocking { linkDoc.get().await().get("inviteId") as String }
        // Revoking replaces inviteId in the same document.
        assertNotEquals(inviteId, newInviteId)
        waitFor { shown("https://courses.example/invites/$newInviteId") }

        // both switches on; they are saved when the screen is left
        rules.compose.onAllNodes(isToggleable())[0].performClick()
        rules.compose.onAllNodes(isToggleable())[1].performClick()
        // Lets both clicks be processed before the screen is left.
        rules.compose.waitForIdle()
        // Leaving the screen is what saves the switches, so the document is polled only after
        // this.
        rules.compose.runOnUiThread { navController.navigateUp() }
        waitFor {
            val saved = runBlocking { linkDoc.get().await() }
            // Done once the content destination shows and both fields read true.
            shown("Content") && saved.getBoolean("autoApproveInvitees") == true && saved.getBoolean("letParticipantEnterTheirName") == true
        }
        // Saving the switches does not change the link.
        assertEquals(newInviteId, runBlocking { linkDoc.get().await().get("inviteId") })
    }
}
