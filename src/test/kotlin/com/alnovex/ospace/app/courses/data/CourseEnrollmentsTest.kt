/*
 * Exercises the course repositories as the app's Hilt graph wires them. Each test starts after
 * FirebaseStandIn.reset(). StandInUsers signs users up and switches who is signed in, and the
 * createCourse helper makes courses. Writes go through ParticipantRepository, EnrollmentRepository
 * and CourseManagementRepository. Results are read back from their flows with awaitSuccess, which
 * waits until the flow's value satisfies the given predicate. The three tests cover a new course's
 * owner enrollment and pending count, the life cycle of invitations and join requests, and
 * revoking the shared invite link.
 */
package com.alnovex.ospace.app.courses.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.NewEnrollmentInfo
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.google.firebase.FirebaseStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Courses, enrollments and participants through the repositories Hilt provides, on the stand-in. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class CourseEnrollmentsTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var courses: CourseManagementRepository
    @Inject lateinit var enrollments: EnrollmentRepository
    @Inject lateinit var participants: ParticipantRepository
    @Inject lateinit var auth: FirebaseAuth
    @Inject lateinit var db: FirebaseFirestore

    /**
     * Created in setUp after injection, because it needs the injected auth and db.
     */
    private lateinit var users: StandInUsers

    @Before
    fun setUp() {
        // Clears shared backend state before injecting, so users and courses from an earlier test
        // cannot show up in this one.
        FirebaseStandIn.reset()
        hilt.inject()
        users = StandInUsers(auth, db)
    }

    /**
     * Asserts inside the helper, so a failed enrollment stops the test at the call. The type
     * argument decides whether the row is an invitation, a join request or, with
     * PendingStatus.None, an accepted participant.
     */
    private suspend fun enroll(courseId: String, uid: String, role: ParticipantRole, type: PendingStatus) =
        assertEquals(
            Either.Success(Unit),
            participants.addCourseEnrollment(
                AddEnrollmentRequest(courseId, NewEnrollmentInfo(uid, "", role, emptyList()), type)
            )
        )

    @Test
    fun createdCourseIsTheInstructorsEnrollmentAndCountsItsJoinRequests() = runBlocking<Unit> {
        val teacher = users.signUp("teacher")
        // createCourse returns the creator's own enrollment, which the next three checks require
        // to be an instructor, the owner and not pending.
        val enrollment = createCourse(courses, enrollments, teacher, "Kotlin")
        assertEquals(ParticipantRole.Instructor, enrollment.participant.role)
        assertTrue(enrollment.participant.isOwner)
        assertEquals(PendingStatus.None, enrollment.participant.pendingStatus)
        val courseId = enrollment.course.id

        val student = users.signUp("student")
        // A join request, not an accepted participant, so it counts toward the teacher's pending
        // members.
        enroll(courseId, student, ParticipantRole.Student, PendingStatus.JoinRequest)
        // The count comes back as courseId-to-number pairs. One join request on one course gives
        // exactly (courseId, 1).
        assertEquals(
            listOf(courseId to 1),
            enrollments.getInstructorPendingMembersCountsFlow(teacher).awaitSuccess { it.isNotEmpty() }
        )

        // the enrollment flow follows the pin and shows the student's pending request
        assertEquals(Either.Success(Unit), enrollments.changeEnrollmentPinStatus(teacher, courseId, true))
        // awaitSuccess already waits for isPinned to turn true, so the assertion only confirms the
        // returned enrollment.
        assertTrue(enrollments.getEnrollmentByIdFlow(teacher, courseId).awaitSuccess { it?.isPinned == true }!!.isPinned)
        // The student's enrollment exists while it is still a join request, and it carries the
        // Student role and the JoinRequest status.
        val request = enrollments.getEnrollmentByIdFlow(student, courseId).awaitSuccess { it != null }!!
        assertEquals(PendingStatus.JoinRequest, request.participant.pendingStatus)
        assertEquals(ParticipantRole.Student, request.participant.role)
    }

    @Test
    fun participantListsFollowInvitationsJoinRequestsAndAnswers() = runBlocking<Unit> {
        val teacher = users.signUp("teacher")
        val invited = users.signUp("invited")
        val asking = users.signUp("asking")
        // Makes the teacher the current user for course creation and the invitation. The later
        // signIn switches to "asking" for its own join request.
        users.signIn("teacher")
        val courseId = createCourse(courses, enrollments, teacher, "Algebra").course.id
        enroll(courseId, invited, ParticipantRole.Student, PendingStatus.Invitation)
        users.signIn("asking")
        enroll(courseId, asking, ParticipantRole.Student, PendingStatus.JoinRequest)

        // Each pending kind shows up only in its own list. The participant list holds just the
        // teacher until someone accepts.
        assertEquals(listOf(invited), participants.getInvitations(courseId).awaitSuccess { true }.map { it.uid })
        assertEquals(listOf(asking), participants.getJoinRequests(courseId).awaitSuccess { true }.map { it.uid })
        assertEquals(listOf(teacher), participants.getParticipantsFlow(courseId).awaitSuccess { true }.map { it.uid })

        // Accepting moves the invited user from the invitations list to the participants list. The
        // next two waits hold until both lists reflect that.
        assertEquals(Either.Success(Unit), enrollments.acceptCourseInvitation(invited, courseId))
        participants.getParticipantsFlow(courseId).awaitSuccess { list -> list.map { it.uid }.toSet() == setOf(teacher, invited) }
        participants.getInvitations(courseId).awaitSuccess { it.isEmpty() }

        assertEquals(Either.Success(Unit), enrollments.cancelJoinRequest(asking, courseId))
        participants.getJoinRequests(courseId).awaitSuccess { it.isEmpty() }
        // Once the request is cancelled, the enrollment flow for that user emits null instead of
        // an enrollment.
        assertEquals(null, enrollments.getEnrollmentByIdFlow(asking, courseId).awaitSuccess { true })

        // Leaving removes the user from the participant list and empties that user's own
        // enrollments list.
        assertEquals(Either.Success(Unit), enrollments.leaveCourse(invited, courseId))
        participants.getParticipantsFlow(courseId).awaitSuccess { list -> list.map { it.uid } == listOf(teacher) }
        enrollments.getEnrollmentsFlow(invited).awaitSuccess { it.isEmpty() }
    }

    @Test
    fun revokedInviteLinkIsFoundOnlyByItsNewIdAndKeepsItsSettings() = runBlocking<Unit> {
        val teacher = users.signUp("teacher")
        val courseId = createCourse(courses, enrollments, teacher, "Physics").course.id

        // Every new course has a default link config. If the call returns an error, the cast
        // throws and fails the test.
        val link = (courses.getCourseDefaultLinkInvitationConfig(courseId) as Either.Success).value
        assertEquals(courseId, link.courseId)
        assertEquals(courseId, (courses.getCourseLinkInvitationByInviteId(link.inviteId) as Either.Success).value.courseId)

        // Revoking returns the new invite id, after which the old id resolves to NotFound.
        val newInviteId = (courses.revokeInvitationLink(courseId) as Either.Success).value
        assertNotEquals(link.inviteId, newInviteId)
        assertEquals(Either.Error(DataError.NetworkError.NotFound), courses.getCourseLinkInvitationByInviteId(link.inviteId))
        assertEquals(courseId, (courses.getCourseLinkInvitationByInviteId(newInviteId) as Either.Success).value.courseId)

        // the settings are saved on the course's link whatever its current invite id
        assertEquals(Either.Success(Unit), courses.saveCourseLinkInvitationConfig(courseId, newInviteId, true, true))
        val saved = (courses.getCourseDefaultLinkInvitationConfig(courseId) as Either.Success).value
        // Both flags were saved as true and come back that way, still under the new invite id.
        assertTrue(saved.autoApproveInvitees && saved.letParticipantEnterTheirName)
        assertEquals(newInviteId, saved.inviteId)
    }
}
