/*
 * Helpers shared by the screen tests. StandInUsers creates accounts through FirebaseAuth, writes
 * each profile to the Users collection in Firestore and remembers each name's uid, so signIn only
 * works for a name already signed up on the same instance. awaitValue and awaitSuccess turn a flow
 * into a suspending wait that fails after five seconds. createCourse calls the course callable,
 * then waits on the enrollments flow and returns the new course's enrollment.
 */
package com.alnovex.ospace.app.courses.data

import com.alnovex.ospace.app.common.data.dtos.UserProfileDto
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.requests.CreateCourseRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals

/** Accounts on the stand-in: each signs up with its name, gets a Users/{uid} profile and stays signed in. */
internal class StandInUsers(private val auth: FirebaseAuth, private val db: FirebaseFirestore) {
    /**
     * Filled by signUp and read by signIn. getValue throws NoSuchElementException for a name that
     * was never signed up here.
     */
    private val uids = HashMap<String, String>()

    suspend fun signUp(name: String): String {
        // The email is built from the name and all accounts share one password, so signIn can
        // rebuild the credentials from the name alone. Creating the account also signs it in.
        val uid = auth.createUserWithEmailAndPassword("$name@example.com", PASSWORD).await().user!!.uid
        db.collection("Users").document(uid)
            .set(UserProfileDto(username = name, fullName = "$name Full", email = "$name@example.com"))
            .await()
        // The uid is recorded only after the profile write completes, so a failed write leaves no
        // entry.
        uids[name] = uid
        return uid
    }

    /** Signs [name] in, so callable functions run as them; returns the uid. */
    suspend fun signIn(name: String): String {
        auth.signInWithEmailAndPassword("$name@example.com", PASSWORD).await()
        // The uid comes from the map, not from the sign-in result.
        return uids.getValue(name)
    }

    private companion object {
        const val PASSWORD = "secret-123"
    }
}

/** The first value of the flow that [predicate] accepts, within 5 seconds. */
internal suspend fun <T> Flow<T>.awaitValue(predicate: (T) -> Boolean): T =
    withTimeout(5_000) { first(predicate) }

/** The success values of an Either flow, the first that [predicate] accepts. */
internal suspend fun <D, E> Flow<Either<D, E>>.awaitSuccess(predicate: (D) -> Boolean): D =
    (awaitValue { it is Either.Success && predicate(it.value) } as Either.Success).value

/** Creates a course as [uid] (signed in) through the callable and returns its enrollment. */
internal suspend fun createCourse(
    courses: CourseManagementRepository,
    enrollments: EnrollmentRepository,
    uid: String,
    name: String,
    maxViews: Int = 3,
): Enrollment {
    // The callable must return Success(Unit). Any error fails the test here, before the flow is
    // awaited.
    assertEquals(
        Either.Success(Unit),
        courses.createNewCourse(CreateCourseRequest(name, "About $name", maxViews, CourseVisibility.ParticipantsOnly))
    )
    // Waits until the course appears among the user's enrollments, then picks it with single.
    // single throws if two enrollments share the name, so course names must be distinct per user.
    return enrollments.getEnrollmentsFlow(uid).awaitSuccess { list -> list.any { it.course.name == name } }
        .single { it.course.name == name }
}
