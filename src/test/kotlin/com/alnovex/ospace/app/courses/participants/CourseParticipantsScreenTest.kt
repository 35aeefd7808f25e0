/*
 * Runs a course's participants screen in a NavHost that starts at
 * CourseParticipantsRoute(courseId, teacher). Tests seed members, join requests and invitations
 * with CourseFixture, act on the screen, then poll both the UI and the enrollment documents until
 * they agree. Navigation to the edit and invite screens is only recorded in editRoutes and
 * addRoutes. Some users are added while the screen is open, which checks that the list follows
 * backend changes.
 */
package com.alnovex.ospace.app.courses.participants

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.EditParticipantRoute
import com.alnovex.ospace.app.courses.presentation.participants.navigation.CourseParticipantsRoute
import com.alnovex.ospace.app.courses.presentation.participants.navigation.courseParticipantsScreen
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The participants screen of a course, its view model from the app's Hilt graph, the stand-in backend. */
@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class, qualifiers = "w480dp-h2000dp")
class CourseParticipantsScreenTest {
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
     * Record the routes the screen asked for; they are checked instead of navigating.
     */
    private val editRoutes = ArrayList<EditParticipantRoute>()
    private val addRoutes = ArrayList<String>()

    @Before
    fun setUp() {
        rules.hilt.inject()
        course = CourseFixture(auth, db, sessions, courses, enrollments, participants)
    }

    private fun text(id: Int) = rules.compose.activity.getString(id)

    private fun waitFor(condition: () -> Boolean) =
        rules.compose.waitUntil(10_000) { rules.compose.waitForIdle(); condition() }

    private fun shown(value: String) = rules.compose.onAllNodes(hasText(value)).fetchSemanticsNodes().isNotEmpty()

    /**
     * True once the enrollment document is deleted, which is what rejecting and cancelling do
     * here.
     */
    private fun gone(uid: String) = runBlocking { !course.enrollment(uid).exists() }

    private fun showParticipants() {
        rules.compose.activity.setContent {
            WissenTheme {
                // Reads courseId and teacher, so createCourse must have run before this.
                NavHost(rememberNavController(), startDestination = CourseParticipantsRoute(course.courseId, course.teacher)) {
                    courseParticipantsScreen(
                        onNavigateBack = {},
                        onNavigateToEditParticipant = { editRoutes += it },
                        onNavigateToAddParticipant = { addRoutes += it },
                    )
                }
            }
        }
    }

    @Test
    fun listAcceptRejectAndCancel() {
        // Creates one user of each kind, in the Triple's order: member, asker, invited.
        val (member, asker, invited) = runBlocking {
            course.createCourse()
            Triple(
                course.add("member", PendingStatus.None, tags = listOf("lab")),
                course.add("asker", PendingStatus.JoinRequest),
                course.add("invited", PendingStatus.Invitation),
            )
        }
        showParticipants()
        // Each user is shown as their sign-up name followed by " Full".
        waitFor { shown("member Full") && shown("asker Full") && shown("invited Full") }
        // Both pending sections are present, because one request and one invitation exist.
        rules.compose.onNodeWithText(text(R.string.join_requests)).assertExists()
        rules.compose.onNodeWithText(text(R.string.invitations)).assertExists()

        // a member opens the edit screen with their data; the FAB opens the invite screen
        rules.compose.onNodeWithText("member Full").performClick()
        rules.compose.onNodeWithContentDescription(text(R.string.add_invitation)).performClick()
        waitFor { editRoutes.size == 1 && addRoutes.size == 1 }
        assertEquals(member, editRoutes.single().participantId)
        // The route carries the member's tags: "lab", then "all" and "role:student".
        assertEquals(listOf("lab", "all", "role:student"), editRoutes.single().participantTags)
        assertEquals(listOf(course.courseId), addRoutes)

        // accept the join request
        rules.compose.onNodeWithContentDescription(text(R.string.approve)).performClick()
        // Accepting the last request sets its status to None and removes the join requests header.
        waitFor { runBlocking { course.pendingStatus(asker) } == "None" && !shown(text(R.string.join_requests)) }

        // a new join request arrives while the screen is open, and is rejected
        val late = runBlocking { course.add("late", PendingStatus.JoinRequest) }
        waitFor { shown("late Full") }
        // The late request is the only pending one, so this reject button is unique.
        rules.compose.onNodeWithContentDescription(text(R.string.reject)).performClick()
        waitFor { gone(late) && !shown("late Full") }

        // cancel the invitation
        rules.compose.onNodeWithContentDescription(text(R.string.cancel_invitation)).performClick()
        waitFor { gone(invited) && !shown("invited Full") }
        // The member is untouched by all of the above.
        assertEquals("None", runBlocking { course.pendingStatus(member) })
    }

    @Test
    fun rejectAllAcceptAllAndCancelAll() {
        // The order is a1, a2, i1, i2, so indices 0 and 1 are join requests and 2 and 3 are
        // invitations.
        val uids = runBlocking {
            course.createCourse()
            listOf("a1", "a2").map { course.add(it, PendingStatus.JoinRequest) } +
                listOf("i1", "i2").map { course.add(it, PendingStatus.Invitation) }
        }
        showParticipants()
        waitFor { shown("a2 Full") && shown("i2 Full") }

        // Rejecting all removes both request documents.
        rules.compose.onNodeWithContentDescription(text(R.string.reject_all)).performClick()
        waitFor { gone(uids[0]) && gone(uids[1]) }

        // New requests after the reject, so accept_all has something to act on.
        val (b1, b2) = runBlocking { course.add("b1", PendingStatus.JoinRequest) to course.add("b2", PendingStatus.JoinRequest) }
        waitFor { shown("b1 Full") && shown("b2 Full") }
        rules.compose.onNodeWithContentDescription(text(R.string.accept_all)).performClick()
        waitFor { runBlocking { course.pendingStatus(b1) == "None" && course.pendingStatus(b2) == "None" } }

        // Cancelling all deletes both invitations and removes the invitations header.
        rules.compose.onNodeWithContentDescription(text(R.string.cancel_all)).performClick()
        waitFor { gone(uids[2]) && gone(uids[3]) && !shown(text(R.string.invitations)) }
    }

    @Test
    fun searchByNameUsernamePhoneAndTags() {
        runBlocking {
            course.createCourse()
            // sara has the tag lab and omar has none. Both also get role:student, which the last
            // search relies on.
            course.add("sara", PendingStatus.None, tags = listOf("lab"))
            val omar = course.add("omar", PendingStatus.None)
            // The phone number goes on omar's enrollment copy, not the user document, so the phone
            // searches below match through the enrollment.
            db.collection("Users").document(omar).collection("UserEnrollments").document(course.courseId)
                .update("participant.phoneNumber", "201001234567").await()
        }
        showParticipants()
        waitFor { shown("sara Full") && shown("omar Full") }

        // Opens the search field; it is then the only node that accepts text.
        rules.compose.onNodeWithContentDescription(text(R.string.search)).performClick()
        val field = rules.compose.onNode(hasSetTextAction())
        // Replaces the query, then waits until every name in visible is shown and the other seeded
        // names are hidden. For example, search("@sa", "sara Full") waits until sara shows and
        // omar does not.
        fun search(query: String, vararg visible: String) {
            field.performTextReplacement(query)
            waitFor { visible.all { shown(it) } && (listOf("sara Full", "omar Full") - visible.toSet()).none { shown(it) } }
        }
        // The first query goes into the empty field as plain text, with no prefix, and matches by
        // name.
        field.performTextInput("sara")
        waitFor { shown("sara Full") && !shown("omar Full") }
        search("username:omar", "omar Full")
        search("@sa", "sara Full")
        // phone: and a leading + both match a prefix of omar's 201001234567.
        search("phone:2010012", "omar Full")
        search("+2010", "omar Full")
        search("tags:lab", "sara Full")
        // role:student is on both members, so both stay visible.
        search("tags:role:student", "sara Full", "omar Full")

        // closing the search clears it
        rules.compose.onNodeWithContentDescription(text(R.string.search)).performClick()
        // Tapping search again closes it, and both members show once more.
        waitFor { shown("sara Full") && shown("omar Full") }
    }
}
