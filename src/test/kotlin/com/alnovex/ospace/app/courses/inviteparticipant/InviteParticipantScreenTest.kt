/*
 * Runs the invite-participant screen in a NavHost that starts at InviteParticipant(courseId). The
 * teacher types an identifier, the screen looks up the user, and Invite writes the enrollment and
 * then calls onNavigateBack, which wentBack counts. CourseFixture must create the course before
 * showInvite, because the start destination reads course.courseId. Results are checked on screen
 * and in Users/{uid}/UserEnrollments/{courseId}.
 */
package com.alnovex.ospace.app.courses.inviteparticipant

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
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
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.participants.CourseFixture
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.navigation.InviteParticipant
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.navigation.inviteParticipantScreen
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.time.Duration
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Invite a participant: the screen, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class, qualifiers = "w480dp-h2000dp")
class InviteParticipantScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository

    private lateinit var course: CourseFixture
    /**
     * Counts onNavigateBack calls; it stays 0 when an invite is refused.
     */
    private var wentBack = 0

    @Before
    fun setUp() {
        rules.hilt.inject()
        // The fixture needs the injected repositories, so it is built after inject.
        course = CourseFixture(auth, db, sessions, courses, enrollments, participants)
    }

    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * idleFor moves Robolectric's main looper clock 200 ms forward on each poll, so a one-second
     * delay passes after about five polls of the 10-second wait.
     */
    private fun waitFor(condition: () -> Boolean) = rules.compose.waitUntil(10_000) {
        // the identifier is looked up after a pause of one second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        rules.compose.waitForIdle()
        condition()
    }

    private fun waitForText(value: String) = waitFor { rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Replaces the whole field, so each call starts from an empty identifier and no earlier input
     * carries over. The field is found by its label.
     */
    private fun identifier(value: String) =
        rules.compose.onNodeWithText(text(R.string.enter_participant_identifier)).performTextReplacement(value)

    private fun showInvite() {
        rules.compose.activity.setContent {
            WissenTheme {
                // Reads course.courseId when composed, so createCourse must already have run.
                NavHost(rememberNavController(), startDestination = InviteParticipant(course.courseId)) {
                    inviteParticipantScreen(onNavigateBack = { wentBack++ })
                }
            }
        }
    }

    @Test
    fun inviteByUsernameWithNameRoleAndTag() {
        // The student signs up, then the teacher signs in again, so the invite is sent as the
        // teacher; the block returns the student's uid.
        val student = runBlocking {
            course.createCourse()
            course.users.signUp("student").also { course.users.signIn("teacher") }
        }
        showInvite()
        // The @ prefix looks the user up by username. The match shows as "student Full".
        identifier("@student")
        waitForText("student Full")
        rules.compose.onNodeWithText(text(R.string.participant_name_optional)).performTextInput("Stu")
        // Fields are scrolled into view before use, because some may be off screen even in the
        // w480dp-h2000dp window.
        rules.compose.onNodeWithText(text(R.string.assistant)).performScrollTo().performClick()
        rules.compose.onNodeWithText(text(R.string.tags)).performScrollTo().performTextInput("lab")
        // The IME action turns the typed text into a tag, which the next wait checks for.
        rules.compose.onNodeWithText(text(R.string.tags)).performImeAction()
        waitForText("lab")
        rules.compose.onNodeWithText(text(R.string.invite)).performScrollTo().performClick()
        // A successful invite navigates back exactly once.
        waitFor { wentBack == 1 }

        val enrollment = runBlocking { course.enrollment(student) }
        assertEquals(PendingStatus.Invitation.name, enrollment.get("participant.pendingStatus"))
        assertEquals("Stu", enrollment.get("participant.inCourseName"))
        // The saved tags are the typed tag, then "all", then "role:" with the chosen role
        // appended.
        assertEquals(listOf("lab", "all", "role:assistant"), enrollment.get("participant.tags"))
    }

    @Test
    fun notFoundInvalidAndAlreadyEnrolled() {
        // The member is already enrolled, with status None and a phone number on the user
        // document, for the final case.
        runBlocking {
            course.createCourse()
            val member = course.add("member", PendingStatus.None)
            db.collection("Users").document(member).update("phoneNumber", "201001234567").await()
        }
        showInvite()
        // Inviting with an empty field fails at once with the empty-identifier error.
        rules.compose.onNodeWithText(text(R.string.invite)).performClick()
        waitForText(text(R.string.error_participant_identifier_is_empty))

        // Without an @ prefix or a valid email form, the identifier is rejected as invalid.
        identifier("nobody")
        waitForText(text(R.string.error_invalid_participant_identifier))
        // @nobody is well formed, but no such username exists.
        identifier("@nobody")
        waitForText(text(R.string.error_we_cant_find_user_with_username))
        // Contains @ but is not a valid address, so the email error is shown.
        identifier("bad@")
        waitForText(text(R.string.error_email_invalid))
        identifier("member@example.com")
        waitForText("member Full")
        // A failed lookup also removes the earlier match from the screen, as checked next.
        identifier("nobody@example.com")
        waitForText(text(R.string.error_we_cant_find_user_with_email))
        rules.compose.onNodeWithText("member Full").assertDoesNotExist()

        // found by phone, but already in the course
        identifier("+201001234567")
        // Matches the stored 201001234567 when written with a leading +.
        waitForText("member Full")
        rules.compose.onNodeWithText(text(R.string.invite)).performScrollTo().performClick()
        // The invite is refused, the screen stays open, and the member's status is still None.
        waitForText(text(R.string.error_already_enrolled))
        assertEquals(0, wentBack)
        // signIn returns the uid; the teacher signs in again inside also, so only the member's uid
        // reaches pendingStatus.
        assertEquals(PendingStatus.None.name, runBlocking { course.pendingStatus(course.users.signIn("member").also { course.users.signIn("teacher") }) })
    }
}
