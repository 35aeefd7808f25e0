/*
 * Drives the course list screen under Robolectric with the app's Hilt graph, creating courses and
 * enrollments through the injected repositories against FirebaseStandIn before the screen is
 * shown. studentWith signs up a teacher and a student and builds one course per requested status
 * through course. It then signs the student in with a stored session. show hosts CourseListRoute
 * with navigation callbacks that only record what was requested. Tests poll the Compose tree with
 * waitFor, and they read the student's enrollment documents directly from Firestore through
 * pendingStatus to see what a click changed. Email verification, the AppSession phone flags and
 * the SDK level are set before show in the tests that need them.
 */
package com.alnovex.ospace.app.courses.enrollments

import android.Manifest
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.StandInUsers
import com.alnovex.ospace.app.courses.data.createCourse
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.NewEnrollmentInfo
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.presentation.enrollments.CourseListRoute
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.VerifyPhoneNumberRoute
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The course list (start of the courses graph) on the app's Hilt graph and the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class CourseListScreenTest {
    /**
     * Only chain is registered with JUnit. The Hilt and Compose rules are reached through
     * rules.hilt and rules.compose.
     */
    private val rules = HostRules(this)
    @get:Rule val chain = rules.chain

    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore
    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository
    @Inject lateinit var session: LocalSessionManager
    @Inject lateinit var appSession: AppSession

    private lateinit var users: StandInUsers
    /**
     * Uid of the student, set by studentWith and read by course and pendingStatus, so studentWith
     * must run before either.
     */
    private lateinit var student: String

    /**
     * These record the screen's navigation callbacks, so tests can assert what was requested
     * without a navigation graph.
     */
    private val openedCourses = mutableListOf<String>()
    private val verifyRoutes = mutableListOf<VerifyPhoneNumberRoute>()
    private var openedCreateCourse = 0
    private var openedProfile = 0

    @Before
    fun setUp() {
        // Injection must come before StandInUsers is built, because it takes the injected auth and
        // Firestore.
        rules.hilt.inject()
        // Gives the Robolectric device an ANDROID_ID value for the screen's device-related code to
        // read.
        Settings.Secure.putString(rules.compose.activity.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a7e41b3d860")
        users = StandInUsers(auth, db)
    }

    private fun text(id: Int) = rules.compose.activity.getString(id)

    /** A teacher's course; the student joins it as [type] (a join request is sent by the student). */
    private suspend fun course(name: String, type: PendingStatus): String {
        // The teacher signs in first, since createCourse creates the course as that user.
        val teacher = users.signIn("teacher")
        val courseId = createCourse(courses, enrollments, teacher, name).course.id
        // For a join request the student signs in and makes the request. For an invitation or
        // PendingStatus.None, the teacher stays signed in and adds the student.
        if (type == PendingStatus.JoinRequest) users.signIn("student")
        // Setup stops at once unless the backend answers with Either.Success(Unit).
        assertEquals(
            Either.Success(Unit),
            participants.addCourseEnrollment(
                AddEnrollmentRequest(courseId, NewEnrollmentInfo(student, "", ParticipantRole.Student, emptyList()), type)
            ),
        )
        return courseId
    }

    /** The student with an enrollment per entry of [courseTypes]; signed in with a session. */
    private fun studentWith(vararg courseTypes: Pair<String, PendingStatus>): List<String> = runBlocking {
        // The teacher is signed up before the student, and student is assigned before any call to
        // course, which needs the uid.
        users.signUp("teacher")
        student = users.signUp("student")
        val ids = courseTypes.map { (name, type) -> course(name, type) }
        // Whoever course left signed in, the student ends signed in. saveSession stores session-1
        // under the student's uid.
        users.signIn("student")
        session.saveSession(student, "session-1")
        ids
    }

    private fun show() = rules.compose.activity.setContent {
        WissenTheme {
            CourseListRoute(
                onNavigateToProfile = { openedProfile++ },
                onNavigateToNotifications = {},
                onNavigateToCreateCourse = { openedCreateCourse++ },
                onNavigateToCourseContent = { openedCourses += it },
                onNavigateToVerifyPhoneNumber = { verifyRoutes += it },
            )
        }
    }

    /**
     * Idles Compose before each check, so results from coroutines and listeners reach the tree. It
     * fails after 10 000 ms.
     */
    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    /**
     * Returns whether any node has the text, without asserting, so it serves inside waitFor for
     * both appearance and disappearance.
     */
    private fun exists(value: String) = rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()

    private fun waitForText(value: String) = waitFor { exists(value) }

    private fun button(description: Int): SemanticsNodeInteraction =
        rules.compose.onNode(hasContentDescription(text(description)))

    /** The student's enrollment document of [courseId] as the backend holds it (null when gone). */
    private fun pendingStatus(courseId: String): String? = runBlocking {
        // Reads Users/student/UserEnrollments/courseId. The participant field is a map whose
        // pendingStatus holds the status name, for example Invitation or None.
        val doc = db.collection("Users").document(student).collection("UserEnrollments").document(courseId).get().await()
        if (!doc.exists()) null else (doc.get("participant") as Map<*, *>)["pendingStatus"] as String
    }

    @Test
    fun listsActiveCoursesInvitationsAndJoinRequestsAndNavigates() {
        // Destructuring keeps only the first id, the Kotlin Basics course enrolled with
        // PendingStatus.None.
        val (kotlin) = studentWith(
            "Kotlin Basics" to PendingStatus.None,
            "Rust In Practice" to PendingStatus.Invitation,
            "Python For Data" to PendingStatus.JoinRequest,
        )
        // Gives the student a phone number, which the verify action later carries into
        // VerifyPhoneNumberRoute.
        runBlocking { db.collection("Users").document(student).update("phoneNumber", "201001234567").await() }
        FirebaseStandIn.verifyEmail("student@example.com")
        appSession.askForPhoneNumber.value = true
        show()

        // Waits for a course title because enrollments load asynchronously after show.
        waitForText("Rust In Practice")
        rules.compose.onNodeWithText(text(R.string.email_verification_required)).assertDoesNotExist()
        // the sections in order: invitations, join requests, active courses
        for (shown in listOf(text(R.string.pending_invitations), "Rust In Practice", text(R.string.requested_courses),
            "Python For Data", text(R.string.active_courses), "Kotlin Basics")) {
            // Each entry is scrolled to before asserting, so items outside the viewport of the
            // lazy list are composed first.
            rules.compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(shown))
            rules.compose.onNodeWithText(shown).assertExists()
        }

        // Tapping an active course passes its id to onNavigateToCourseContent.
        rules.compose.onNodeWithText("Kotlin Basics").performClick()
        waitFor { openedCourses == listOf(kotlin) }

        rules.compose.onNodeWithContentDescription("Create course").performClick()
        waitFor { openedCreateCourse == 1 }

        // The profile button is found by the text SF. Clicking it must call onNavigateToProfile
        // exactly once.
        waitForText("SF")
        rules.compose.onNodeWithText("SF").performClick()
        waitFor { openedProfile == 1 }

        rules.compose.onNodeWithText(text(R.string.verify_now)).performClick()
        // The route must carry the number written to the user document above.
        waitFor { verifyRoutes == listOf(VerifyPhoneNumberRoute("201001234567")) }
    }

    @Test
    fun acceptAndRejectInvitationsAndCancelAJoinRequest() {
        val (rust, go, python) = studentWith(
            "Rust In Practice" to PendingStatus.Invitation,
            "Go In Practice" to PendingStatus.Invitation,
            "Python For Data" to PendingStatus.JoinRequest,
        )
        FirebaseStandIn.verifyEmail("student@example.com")
        show()
        waitForText("Python For Data")

        // Join is clicked on the first of the two invitation cards. Which course that is is not
        // assumed, so the wait accepts either one becoming None.
        rules.compose.onAllNodes(hasContentDescription(text(R.string.join)))[0].performClick()
        waitFor { setOf(pendingStatus(rust), pendingStatus(go)) == setOf("Invitation", "None") }
        // Decides from the backend which course was accepted, so the remaining Reject button
        // belongs to the other one.
        val (accepted, other) = if (pendingStatus(rust) == "None") rust to go else go to rust
        waitForText(text(R.string.active_courses))

        // Only one invitation is left, so there is a single Reject node. Rejecting deletes the
        // enrollment document, which pendingStatus reports as null.
        button(R.string.reject).performClick()
        waitFor { pendingStatus(other) == null }

        button(R.string.cancel_join_request).performClick()
        waitFor { pendingStatus(python) == null }
        // Once the join request and the last invitation are gone, the invitations section
        // disappears with them.
        waitFor { !exists("Python For Data") && !exists(text(R.string.pending_invitations)) }
        assertEquals("None", pendingStatus(accepted))
        rules.compose.onNodeWithText(text(R.string.requested_courses)).assertDoesNotExist()
    }

    @Test
    fun emailVerificationBannerResendsAndChecksBeforeInvitationsCanBeAnswered() {
        val (rust) = studentWith("Rust In Practice" to PendingStatus.Invitation)
        show()
        waitForText(text(R.string.email_verification_required))
        waitForText("Rust In Practice")
        // While the email is unverified, Join stays disabled.
        button(R.string.join).assertIsNotEnabled()

        rules.compose.onNodeWithText(text(R.string.resend_verification_email)).performClick()
        waitForText(text(R.string.email_verification_sent_again))
        // The resend must reach FirebaseStandIn as a VerifyEmail message to the student's address.
        assertTrue(FirebaseStandIn.SentEmail("student@example.com", FirebaseStandIn.EmailKind.VerifyEmail) in FirebaseStandIn.sentEmails)

        rules.compose.onNodeWithText(text(R.string.i_have_verified)).performClick()
        // Checking before the address is verified shows email_is_not_verified_yet, and Join stays
        // disabled.
        waitForText(text(R.string.email_is_not_verified_yet))
        button(R.string.join).assertIsNotEnabled()

        FirebaseStandIn.verifyEmail("student@example.com")
        rules.compose.onNodeWithText(text(R.string.i_have_verified)).performClick()
        // After the second check passes, the banner goes away and Join becomes usable.
        waitFor { !exists(text(R.string.email_verification_required)) }
        button(R.string.join).assertIsEnabled().performClick()
        waitFor { pendingStatus(rust) == "None" }
    }

    @Test
    fun aForcedPhoneVerificationLocksCoursesAndInvitationsUntilTheNumberIsVerified() {
        studentWith("Kotlin Basics" to PendingStatus.None, "Rust In Practice" to PendingStatus.Invitation)
        FirebaseStandIn.verifyEmail("student@example.com")
        appSession.askForPhoneNumber.value = true
        appSession.forcePhoneNumberVerification.value = true
        show()
        waitForText("Rust In Practice")
        // With phone verification forced, Join is disabled even though the email is verified.
        button(R.string.join).assertIsNotEnabled()
        rules.compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Kotlin Basics"))
        rules.compose.onNodeWithText("Kotlin Basics").performClick()
        // waitForIdle gives any navigation callback the chance to run. The list must still be
        // empty because the course is locked.
        rules.compose.waitForIdle()
        assertEquals(emptyList<String>(), openedCourses)
        // the banner still offers the way out
        rules.compose.onNodeWithText(text(R.string.verify_now)).performClick()
        waitFor { verifyRoutes.size == 1 }
    }

    @Test
    fun aLoadErrorShowsItsMessageAndNoCourses() {
        studentWith("Kotlin Basics" to PendingStatus.None)
        // an enrollment document the app can't read
        runBlocking {
            // This document's fields have the wrong types, so reading the enrollments fails.
            db.collection("Users").document(student).collection("UserEnrollments").document("broken")
                .set(mapOf("course" to "not an object", "participant" to 7)).await()
        }
        FirebaseStandIn.verifyEmail("student@example.com")
        show()
        waitForText(text(R.string.error_failed_to_load_enrollments))
        // The readable Kotlin Basics enrollment is not shown either, and neither is its section
        // header.
        rules.compose.onNodeWithText("Kotlin Basics").assertDoesNotExist()
        rules.compose.onNodeWithText(text(R.string.active_courses)).assertDoesNotExist()
    }

    @Test
    fun onApi31BluetoothConnectIsAskedForWithoutNotifications() {
        // No courses are needed; only the permission request made when the screen first shows is
        // checked.
        studentWith()
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is set to S (API 31) only while the screen is composed. The finally block
        // restores the real level even if show throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S)
        try {
            show()
            rules.compose.waitForIdle()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // Exactly BLUETOOTH_CONNECT is requested. POST_NOTIFICATIONS, which only exists from API
        // 33, is absent.
        assertEquals(
            listOf(Manifest.permission.BLUETOOTH_CONNECT),
            shadowOf(rules.compose.activity).lastRequestedPermission?.requestedPermissions?.toList(),
        )
    }
}
