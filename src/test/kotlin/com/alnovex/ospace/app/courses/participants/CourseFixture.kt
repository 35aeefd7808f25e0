/*
 * Builds a course and its people on the backend through the app's own repositories, so the
 * documents match what the app writes. createCourse must run first: it sets teacher and courseId,
 * which add, enrollment and pendingStatus all read, and reading them earlier throws
 * UninitializedPropertyAccessException. Every add ends with the teacher signed in, so calls can
 * follow one another and screens open as the teacher.
 */
package com.alnovex.ospace.app.courses.participants

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals

/**
 * A course on the stand-in backend and people in it: the teacher signs up, holds the app's
 * session and creates the course; others join it through addCourseEnrollment.
 */
internal class CourseFixture(
    auth: FirebaseAuth,
    private val db: FirebaseFirestore,
    private val sessions: LocalSessionManager,
    private val courses: CourseManagementRepository,
    private val enrollments: EnrollmentRepository,
    private val participants: ParticipantRepository,
) {
    /**
     * Shares the injected auth and db, so the fixture's sign-ins are the ones the app sees.
     */
    val users = StandInUsers(auth, db)
    lateinit var teacher: String
    lateinit var courseId: String

    /** The teacher (signed in, with the app's session) and their course "[name]". */
    suspend fun createCourse(name: String = "Algebra"): String {
        teacher = users.signUp("teacher")
        // Stores the app session under the teacher's uid.
        sessions.saveSession(teacher, "session-1")
        courseId = createCourse(courses, enrollments, teacher, name).course.id
        return courseId
    }

    /**
     * Signs [name] up and adds their enrollment of [type]: a join request is sent by them, an
     * invitation or a direct enrollment by the teacher, who is signed in again afterwards.
     */
    suspend fun add(name: String, type: PendingStatus, role: ParticipantRole = ParticipantRole.Student, tags: List<String> = emptyList()): String {
        val uid = users.signUp(name)
        if (type != PendingStatus.JoinRequest) users.signIn("teacher")
        // Fails at setup if the repository refuses the enrollment.
        assertEquals(
            Either.Success(Unit),
            participants.addCourseEnrollment(AddEnrollmentRequest(courseId, NewEnrollmentInfo(uid, "", role, tags), type)),
        )
        // Runs in both branches, so the teacher is signed in when add returns.
        users.signIn("teacher")
        return uid
    }

    /** Users/{uid}/UserEnrollments/{courseId} as the backend holds it. */
    suspend fun enrollment(uid: String): DocumentSnapshot =
        db.collection("Users").document(uid).collection("UserEnrollments").document(courseId).get().await()

    /**
     * The dotted path reads the nested field. The result is null when the document is gone or has
     * no status.
     */
    suspend fun pendingStatus(uid: String): String? = enrollment(uid).get("participant.pendingStatus") as String?
}
