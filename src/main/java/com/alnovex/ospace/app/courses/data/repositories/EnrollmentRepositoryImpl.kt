/*
 * Reads and changes the user's course enrollments in Firestore, and asks a backend callable
 * whether a file may be opened. The three flow methods each listen to a document or query and map
 * every snapshot to domain values inside a try, so a snapshot that fails to map becomes one
 * Either.Error item. Each flow ends with catch, which turns a failure thrown upstream, such as the
 * listener failing, into a last Error item. The suspend methods await one Firestore or Functions
 * task, wrap the outcome in Either and recheck cancellation before reporting a failure. Rejecting,
 * cancelling and leaving share one delete path.
 */
package com.alnovex.ospace.app.courses.data.repositories

import android.util.Log

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import com.google.firebase.functions.FirebaseFunctions
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.StatusCode
import com.alnovex.ospace.app.courses.data.dtos.enrollment.EnrollmentDto
import com.alnovex.ospace.app.courses.data.dtos.enrollment.EnrollmentFileViewDto
import com.alnovex.ospace.app.courses.data.dtos.enrollment.toEnrollment
import com.alnovex.ospace.app.courses.data.dtos.responses.CanOpenFileResponse
import com.alnovex.ospace.app.courses.data.utils.courseEnrollment
import com.alnovex.ospace.app.courses.data.utils.courseEnrollmentFileView
import com.alnovex.ospace.app.courses.data.utils.instructorStudents
import com.alnovex.ospace.app.courses.data.utils.userEnrollments
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.CanOpenFileRequest
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.json.JSONObject

/**
 * A user's enrollments live at Users/{uid}/UserEnrollments/{courseId}, so the enrollment id is the
 * course id. Whether a file may be opened is answered by the canOpenFile callable.
 */
class EnrollmentRepositoryImpl(
    private val functions: FirebaseFunctions,
    private val database: FirebaseFirestore
) : EnrollmentRepository {

    companion object {
        /**
         * One log tag for every method, so all repository failures can be filtered together.
         */
        private const val TAG = "EnrollmentRepository"
    }

    /**
     * Emits the whole list again on every change, and an empty collection gives Success with an
     * empty list. The explicit type arguments on map widen each item to Either, so both Success
     * and Error fit and catch below may emit an Error.
     */
    override fun getEnrollmentsFlow(uid: String): Flow<Either<List<Enrollment>, DataError.NetworkError>> =
        database.userEnrollments(uid)
            .snapshots()
            .map<_, Either<List<Enrollment>, DataError.NetworkError>> { snapshot ->
                // A mapping failure in one snapshot becomes an Error item, and the flow stays
                // subscribed for later snapshots.
                try {
                    Either.Success(
                        snapshot.toObjects(EnrollmentDto::class.java).map(EnrollmentDto::toEnrollment)
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "getEnrollmentsFlow: Mapping error", e)
                    Either.Error(DataError.NetworkError.fromThrowable(e))
                }
            }
            .catch {
                // Reached only for exceptions thrown upstream of this point, since mapping
                // failures are caught inside map. After this item the flow completes, so a caller
                // must collect again to resume listening.
                Log.e(TAG, "getEnrollmentsFlow: Error", it)
                emit(Either.Error(DataError.NetworkError.fromThrowable(it)))
            }

    /**
     * An absent document is Success(null) while a present one that fails to map is an Error item,
     * so callers must treat the two differently.
     */
    override fun getEnrollmentByIdFlow(
        uid: String,
        enrollmentId: String,
    ): Flow<Either<Enrollment?, DataError.NetworkError>> =
        database.courseEnrollment(uid = uid, courseId = enrollmentId)
            .snapshots()
            .map<_, Either<Enrollment?, DataError.NetworkError>> { snapshot ->
                // A missing document (never enrolled, or left) is emitted as null.
                try {
                    Either.Success(snapshot.toObject(EnrollmentDto::class.java)?.toEnrollment())
                } catch (e: Exception) {
                    Log.e(TAG, "getEnrollmentByIdFlow: Mapping error", e)
                    Either.Error(DataError.NetworkError.fromThrowable(e))
                }
            }
            .catch {
                Log.e(TAG, "getEnrollmentByIdFlow: Error", it)
                emit(Either.Error(DataError.NetworkError.fromThrowable(it)))
            }

    /**
     * For each course the user teaches, the number of join requests waiting for an answer.
     * Courses with none are left out.
     */
    override fun getInstructorPendingMembersCountsFlow(
        uid: String,
    ): Flow<Either<List<Pair<String, Int>>, DataError.NetworkError>> =
        database.instructorStudents(uid)
            .whereEqualTo("participant.pendingStatus", PendingStatus.JoinRequest)
            .snapshots()
            .map<_, Either<List<Pair<String, Int>>, DataError.NetworkError>> { snapshot ->
                try {
                    // For example, pending documents for courses A, A and B give [(A, 2), (B, 1)],
                    // and no pending documents give an empty list.
                    Either.Success(
                        snapshot.toObjects(EnrollmentDto::class.java)
                            .groupingBy { it.course.id }
                            .eachCount()
                            .toList()
                    )
                } catch (e: Exception) {
                    Log.e(TAG, "getInstructorPendingMembersCountsFlow: Mapping error", e)
                    Either.Error(DataError.NetworkError.fromThrowable(e))
                }
            }
            .catch {
                Log.e(TAG, "getInstructorPendingMembersCountsFlow: Error", it)
                emit(Either.Error(DataError.NetworkError.fromThrowable(it)))
            }

    /**
     * A Firestore update fails on a missing document, so changing the pin of a course the user has
     * left returns Error and does not create an enrollment.
     */
    override suspend fun changeEnrollmentPinStatus(
        uid: String,
        courseId: String,
        isPinned: Boolean,
    ): Either<Unit, DataError.NetworkError> =
        try {
            database.courseEnrollment(uid = uid, courseId = courseId)
                .update(EnrollmentDto.forFirestoreUpdate(isPinned = isPinned))
                .await()
            Either.Success(Unit)
        } catch (e: Exception) {
            // If the caller's coroutine was cancelled during await, this rethrows the cancellation
            // instead of turning it into an Error result. The same check guards every catch below.
            coroutineContext.ensureActive()
            Log.e(TAG, "changeEnrollmentPinStatus: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Success is returned only after the write task completes, so a failed write surfaces as Error
     * here.
     */
    override suspend fun saveFileView(
        uid: String,
        enrollmentId: String,
        fileId: String,
        usageSessionId: String,
    ): Either<Unit, DataError.NetworkError> =
        try {
            // Each view is a new document; canOpenFile counts them against the watch count.
            database.courseEnrollmentFileView(uid = uid, courseId = enrollmentId)
                .set(EnrollmentFileViewDto(fileId = fileId, usageSessionId = usageSessionId))
                .await()
            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "saveFileView: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Accepting keeps the enrollment document and only sets its pending status to None. Like the
     * pin change, it fails if the document no longer exists.
     */
    override suspend fun acceptCourseInvitation(uid: String, courseId: String): Either<Unit, DataError.NetworkError> =
        try {
            database.courseEnrollment(uid = uid, courseId = courseId)
                .update(EnrollmentDto.forFirestoreUpdate(pendingStatus = PendingStatus.None))
                .await()
            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "acceptCourseInvitation: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * These three differ only in the operation name that appears in the log.
     */
    override suspend fun rejectCourseInvitation(uid: String, courseId: String): Either<Unit, DataError.NetworkError> =
        deleteEnrollment(uid, courseId, "rejectCourseInvitation")

    override suspend fun cancelJoinRequest(uid: String, courseId: String): Either<Unit, DataError.NetworkError> =
        deleteEnrollment(uid, courseId, "cancelJoinRequest")

    override suspend fun leaveCourse(uid: String, courseId: String): Either<Unit, DataError.NetworkError> =
        deleteEnrollment(uid, courseId, "leaveCourse")

    /**
     * Rejecting an invitation, cancelling a join request and leaving all remove the enrollment
     * document.
     */
    private suspend fun deleteEnrollment(
        uid: String,
        courseId: String,
        operation: String,
    ): Either<Unit, DataError.NetworkError> =
        try {
            // A Firestore delete succeeds even when the document is already gone, so repeating any
            // of these actions still returns Success.
            database.courseEnrollment(uid = uid, courseId = courseId).delete().await()
            Either.Success(Unit)
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            // operation only prefixes the log message, so the log names the public method that
            // failed.
            Log.e(TAG, "$operation: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }

    /**
     * Three outcomes are possible. The callable answering with code OK gives Success with its
     * boolean. Any other code gives ServerError with the server's message. Transport, function,
     * cast or decoding failures go through fromThrowable.
     */
    override suspend fun canOpenFile(canOpenFileRequest: CanOpenFileRequest): Either<Boolean, DataError.NetworkError> =
        try {
            // The request is serialized by kotlinx to JSON text and then wrapped in a JSONObject
            // for the call, so the property names of CanOpenFileRequest become the keys the
            // function receives.
            val result = functions.getHttpsCallable("canOpenFile")
                .call(JSONObject(Json.encodeToString(canOpenFileRequest)))
                .await()
            // The callable result is a map; it is decoded through its JSON text, so a missing or
            // unknown key fails the call.
            val responseJson = JSONObject(result.data as HashMap<*, *>).toString()
            // The cast on the line above throws if the callable returns anything but a map, and
            // that failure also lands in the catch below.
            val response = Json.decodeFromString<CanOpenFileResponse>(responseJson)

            // A refusal (no views left, not visible, not a participant) is code OK with false;
            // any other code is a failed call.
            if (response.code == StatusCode.OK.code) {
                Either.Success(response.canOpenFile)
            } else {
                Either.Error(DataError.NetworkError.ServerError(response.message))
            }
        } catch (e: Exception) {
            coroutineContext.ensureActive()
            Log.e(TAG, "canOpenFile: Error", e)
            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
}
