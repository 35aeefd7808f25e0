/*
 * Drives the course-join flow through navigation, the way an incoming invite link would reach it.
 * Each test seeds a course through CourseFixture and sets or clears a local session.
 * openInviteLink then reads the invite document's inviteId, mounts a NavHost whose start is a
 * plain "home" text, and navigates by Uri into the destination that courseJoinScreen registers.
 * Results are observed by waiting for string resources to appear. Writes are checked by reading
 * enrollment fields back from Firestore. Order matters: injection comes before the fixture is
 * built, and the course and any link flags must exist before openInviteLink reads the link.
 */
package com.alnovex.ospace.app.courses.coursejoin

import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.participants.CourseFixture
import com.alnovex.ospace.app.courses.presentation.coursejoin.navigation.courseJoinScreen
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.testing.HostRules
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Join a course from its invite link: the deep link https://courses.example/invites/{inviteId}
 * opens the join dialog, its view model from the app's Hilt graph, on the stand-in backend.
 */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class CourseJoinScreenTest {
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    /**
     * These are filled by rules.hilt.inject() in setUp. Being lateinit, reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var sessions: LocalSessionManager
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository

    /**
     * This is built in setUp rather than at declaration, because it needs the injected instances
     * above.
     */
    private lateinit var course: CourseFixture
    /**
     * It is assigned inside the composition in openInviteLink and then used from the UI thread to
     * follow the link. It is replaced each time setContent runs again.
     */
    private lateinit var navController: NavHostController
    /**
     * This counts onNavigateToAuth calls. The sign-in test expects exactly one after a single
     * click.
     */
    private var openedAuth = 0

    @Before
    fun setUp() {
        rules.hilt.inject()
        course = CourseFixture(auth, db, sessions, courses, enrollments, participants)
    }

    /**
     * Strings are resolved through the activity, so they match the configuration the composed UI
     * renders with.
     */
    private fun text(id: Int) = rules.compose.activity.getString(id)

    /**
     * Calling waitForIdle inside the condition lets pending recomposition settle before each poll.
     * The wait passes as soon as any node contains value, and fails after 10000 ms.
     */
    private fun waitForText(value: String) = rules.compose.waitUntil(10_000) {
        rules.compose.waitForIdle()
        rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * The invite-link document sits under the course and is keyed by the course id itself. The
     * call blocks until the get task completes, and the snapshot serves both for reading fields
     * and, through reference, for updating flags.
     */
    private fun link() = runBlocking {
        db.collection("Courses").document(course.courseId).collection("InviteLinks").document(course.courseId).get().await()
    }

    /** Opens the app on a start screen, then follows the course's invite link. */
    private fun openInviteLink() {
        // The inviteId is read fresh on every call, so it reflects the stored link rather than
        // anything cached.
        val inviteId = link().get("inviteId") as String
        // setContent replaces whatever the activity showed. A second call, as in the auto-approve
        // test, builds a new NavHost and back stack from scratch.
        rules.compose.activity.setContent {
            WissenTheme {
                navController = rememberNavController()
                NavHost(navController, startDestination = "home") {
                    composable("home") { Text("Home") }
                    // Back from the join destination goes up to "home". The auth callback only
                    // increments openedAuth, so the test can check it was requested.
                    courseJoinScreen(onNavigateBack = { navController.navigateUp() }, onNavigateToAuth = { openedAuth++ })
                }
            }
        }
        // Waiting for "Home" guarantees the composition has run and navController is assigned
        // before navigate is called on the UI thread.
        waitForText("Home")
        // navigate(Uri) is matched against the deep links declared by the registered destinations,
        // so this reaches the join screen the same way an opened link would.
        rules.compose.runOnUiThread { navController.navigate(Uri.parse("https://courses.example/invites/$inviteId")) }
    }

    /** [name] signs up, verifies their email and signs in on this device. */
    private suspend fun signInVerified(name: String): String {
        // signUp returns the new account's uid, which is also what this helper returns for later
        // enrollment lookups.
        val uid = course.users.signUp(name)
        // verifyEmail is keyed by the address built from name, so it marks the account just
        // created as verified.
        FirebaseStandIn.verifyEmail("$name@example.com")
        course.users.signIn(name)
        // The session is saved after signIn, so the locally stored session and the signed-in user
        // refer to the same uid.
        sessions.saveSession(uid, "session-2")
        return uid
    }

    /**
     * The button renders its label uppercase. The lookup therefore uppercases the resource with
     * Locale.ROOT, so the match doesn't depend on locale-specific casing rules.
     */
    private fun join() = rules.compose.onNodeWithText(text(R.string.join).uppercase(Locale.ROOT)).performClick()

    @Test
    fun notSignedInIsSentToSignIn() {
        runBlocking {
            course.createCourse()
            // With no stored session, the screen shows the login-required message instead of the
            // join form.
            sessions.clearSession()
        }
        openInviteLink()
        waitForText(text(R.string.login_required_message))
        rules.compose.onNodeWithText(text(R.string.take_me_to_login)).performClick()
        // The callback runs on the UI thread after the click, so its effect is polled rather than
        // read immediately.
        rules.compose.waitUntil(5_000) { openedAuth == 1 }
    }

    @Test
    fun emailNotVerifiedCannotJoin() {
        runBlocking {
            course.createCourse()
            // This user signs up and has a session but never verifies the email, which leads to
            // the unverified message.
            sessions.saveSession(course.users.signUp("student"), "session-2")
        }
        openInviteLink()
        waitForText(text(R.string.email_is_not_verified_yet))
        // An unverified user gets no join button at all, not merely a disabled one.
        rules.compose.onNodeWithText(text(R.string.join).uppercase(Locale.ROOT)).assertDoesNotExist()
    }

    @Test
    fun joinWithTheNameTheLinkAsksFor() {
        val student = runBlocking {
            course.createCourse("Physics")
            // The flag is written to the link document before the screen opens, so the form
            // includes the in-course name field.
            link().reference.update("letParticipantEnterTheirName", true).await()
            signInVerified("student")
        }
        openInviteLink()
        waitForText("Physics")
        join()
        // The first join, with the name field still empty, is refused with the name validation
        // message.
        waitForText(text(R.string.error_validate_in_course_name))

        rules.compose.onNodeWithText(text(R.string.name_in_course)).performTextInput("Sam")
        join()
        waitForText(text(R.string.course_joined_scuccessfully))
        // After a successful join the screen shows the registered label, uppercased the same way
        // as the join button.
        waitForText(text(R.string.you_have_registered_to_this_course).uppercase(Locale.ROOT))
        val enrollment = runBlocking { course.enrollment(student) }
        // Without auto-approval the enrollment stays a JoinRequest, and the typed name is stored
        // as inCourseName.
        assertEquals(PendingStatus.JoinRequest.name, enrollment.get("participant.pendingStatus"))
        assertEquals("Sam", enrollment.get("participant.inCourseName"))
    }

    @Test
    fun autoApprovedJoinAndAlreadyEnrolled() {
        val student = runBlocking {
            course.createCourse()
            // With autoApproveInvitees set, a join yields pendingStatus None straight away.
            link().reference.update("autoApproveInvitees", true).await()
            signInVerified("student")
        }
        openInviteLink()
        waitForText("Algebra")
        join()
        waitForText(text(R.string.you_have_registered_to_this_course).uppercase(Locale.ROOT))
        // pendingStatus is compared by enum name, because the stored field is a string.
        assertEquals(PendingStatus.None.name, runBlocking { course.pendingStatus(student) })

        // the link followed again by someone already in the course
        openInviteLink()
        waitForText("Algebra")
        join()
        waitForText(text(R.string.you_have_registered_to_this_course).uppercase(Locale.ROOT))
        // Joining a second time leaves the existing enrollment's status at None.
        assertEquals(PendingStatus.None.name, runBlocking { course.pendingStatus(student) })
    }
}
