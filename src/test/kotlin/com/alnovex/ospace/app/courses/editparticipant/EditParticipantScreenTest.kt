/*
 * Drives the edit-participant screen. Setup injects the fields, uses CourseFixture to create a
 * course and add a member tagged "lab", then opens the screen at a route filled with that member's
 * details. One test renames the member, makes them an assistant and edits their tags, then checks
 * the enrollment document. The other removes the member through the confirmation dialog and checks
 * that the enrollment is gone. The config qualifier sets a 480 by 2000 dp screen.
 */
package com.alnovex.ospace.app.courses.editparticipant

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.participants.CourseFixture
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.EditParticipantRoute
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.editParticipantScreen
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Edit or remove a participant: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class, qualifiers = "w480dp-h2000dp")
class EditParticipantScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository

    /**
     * Created in setUp. It provides the course id and reads enrollment documents.
     */
    private lateinit var course: CourseFixture
    /**
     * The member id returned by add. It is the participant id in the route and the key for reading
     * the enrollment.
     */
    private lateinit var member: String
    /**
     * Counts calls to onNavigateBack; each test waits for it to reach 1.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        rules.hilt.inject()
        course = CourseFixture(auth, db, sessions, courses, enrollments, participants)
        // add runs after createCourse and joins the member to the course it made; the block's
        // result is the member id.
        member = runBlocking {
            course.createCourse()
            course.add("member", PendingStatus.None, tags = listOf("lab"))
        }
        // as the participants screen opens it, from the member's row
        val route = EditParticipantRoute(
            courseId = course.courseId, participantId = member, participantInCourseName = "member Full",
            participantRole = ParticipantRole.Student, participantTags = listOf("lab", "all", "role:student"),
            participantFullName = "member Full", participantUsername = "member", participantPhoneNumber = "",
            participantEmail = "member@example.com", participantBio = "",
        )
        // Composing in setUp means each test starts on the screen already showing the route's
        // data, with the tags "lab", "all" and "role:student".
        rules.compose.activity.setContent {
            WissenTheme {
                NavHost(rememberNavController(), startDestination = route) {
                    editParticipantScreen(onNavigateBack = { wentBack++ })
                }
            }
        }
    }

    /**
     * Resolves a string resource through the hosting activity.
     */
    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * Polls the condition for up to 10 seconds, idling Compose before each check.
     */
    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    @Test
    fun editNameRoleAndTagsReplacesTheRoleTag() {
        // Replaces the in-course name "member Full" with "Mo".
        rules.compose.onNodeWithText(text(R.string.name_in_course)).performTextReplacement("Mo")
        rules.compose.onNodeWithText(text(R.string.assistant)).performScrollTo().performClick()
        rules.compose.onNodeWithText(text(R.string.tags)).performScrollTo().performTextInput("extra")
        // The IME action commits the typed text "extra" as a new tag.
        rules.compose.onNodeWithText(text(R.string.tags)).performImeAction()
        rules.compose.onNodeWithText("lab").performScrollTo().performClick() // removes the tag
        // Waits until no node shows "lab", so the removal has recomposed before saving.
        waitFor { rules.compose.onAllNodes(hasText("lab")).fetchSemanticsNodes().isEmpty() }
        rules.compose.onNodeWithText(text(R.string.save_changes)).performScrollTo().performClick()
        waitFor { wentBack == 1 }
        assertEquals(text(R.string.changes_saved), ShadowToast.getTextOfLatestToast())

        // Reads the member's enrollment document after the save.
        val enrollment = runBlocking { course.enrollment(member) }
        // Nested participant fields are read by their dotted path.
        assertEquals("Mo", enrollment.get("participant.inCourseName"))
        // the student's role tag gave way to the assistant's, the other tags stay as edited
        assertEquals(listOf("all", "extra", "role:assistant"), enrollment.get("participant.tags"))
    }

    @Test
    fun removeTheParticipant() {
        // The screen's remove button only opens a confirmation dialog, whose title is checked
        // next.
        rules.compose.onNodeWithText(text(R.string.remove_button_text)).performScrollTo().performClick()
        rules.compose.onNodeWithText(text(R.string.remove_participant_title)).assertExists()
        // The dialog's button has the same label as the screen's button. Requiring a dialog
        // ancestor picks the dialog's one, where a plain text match would find two nodes.
        rules.compose.onNode(hasText(text(R.string.remove_button_text)) and hasAnyAncestor(isDialog())).performClick()
        waitFor { wentBack == 1 }
        assertEquals(text(R.string.participant_removed), ShadowToast.getTextOfLatestToast())
        // After confirmation, the enrollment document no longer exists.
        assertFalse(runBlocking { course.enrollment(member).exists() })
    }
}
