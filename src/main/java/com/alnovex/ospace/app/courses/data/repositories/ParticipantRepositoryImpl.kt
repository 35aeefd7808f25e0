/*
 * Reads and changes a course's enrollment records. Live participant lists, filtered by pending
 * status, come from Firestore snapshot listeners. Adding an enrollment goes through a callable
 * cloud function, while accepting, removing, checking and editing act directly on one enrollment
 * document. Every method returns an Either instead of throwing, turning failures into
 * DataError.NetworkError. No state is kept beyond the Firestore and Functions handles passed in.
 */
package com.alnovex.ospace.app.courses.data.repositories

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import com.google.firebase.functions.FirebaseFunctions
import com.alnovex.ospace.app.common.data.dtos.SimpleHttpResponse
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.StatusCode
import com.alnovex.ospace.app.courses.data.dtos.enrollment.EnrollmentDto
import com.alnovex.ospace.app.courses.data.dtos.enrollment.toEnrollment
import com.alnovex.ospace.app.courses.data.utils.courseEnrollment
import com.alnovex.ospace.app.courses.data.utils.courseEnrollments
import com.alnovex.ospace.app.courses.domain.models.enrollment.EnrollmentParticipant
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateParticipantRequest
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject

class ParticipantRepositoryImpl(
    private val database: FirebaseFirestore,
    private val functions: FirebaseFunctions
) : ParticipantRepository {

    /**
     * Participants whose pending status is PendingStatus.None, as opposed to the invitation and
     * join request lists below that share the same query helper.
     */
    override fun getParticipantsFlow(courseId: String): Flow<Either<List<EnrollmentParticipant>, DataError.NetworkError>> {
        return getParticipantsByStatus(courseId, PendingStatus.None)
    }

    override fun getInvitations(courseId: String): Flow<Either<List<EnrollmentParticipant>, DataError.NetworkError>> {
        return getParticipantsByStatus(courseId, PendingStatus.Invitation)
    }

    override fun getJoinRequests(courseId: String): Flow<Either<List<EnrollmentParticipant>, DataError.NetworkError>> {
        return getParticipantsByStatus(courseId, PendingStatus.JoinRequest)
    }

    /**
     * Each call builds a new live query on the course's enrollment collection filtered on
     * participant.pendingStatus. Each snapshot is mapped to the participant part of every matching
     * enrollment. The listener starts when the flow is collected and stops when the collector
     * cancels.
     */
    private fun getParticipantsByStatus(
        courseId: String,
        status: PendingStatus
    ): Flow<Either<List<EnrollmentParticipant>, DataError.NetworkError>> {
        return database.courseEnrollments(courseId)
            .whereEqualTo("participant.pendingStatus", status)
            .snapshots()
            .map {
                // A document that cannot be mapped to EnrollmentDto turns only this emission into
                // an error; the flow keeps listening for later snapshots.
                try {
                    val data = it.toObjects(EnrollmentDto::class.java)
                        .map { dto -> dto.toEnrollment().participant }

                    Either.Success(data)
                } catch (e: Throwable) {
                    Either.Error(DataError.NetworkError.fromThrowable(e))
                }
            }
            .catch {
                // This handles failures of the snapshot listener itself. After the error is
                // emitted the flow completes, so a collector must collect again to resume updates.
                Log.e(TAG, "getEnrollmentsFlow:  Error", it)
                emit(Either.Error(DataError.NetworkError.fromThrowable(it)))
            }
    }

    override suspend fun addCourseEnrollment(request: AddEnrollmentRequest): Either<Unit, DataError.NetworkError> {
        return try {
            // The request is serialized with kotlinx.serialization and then parsed into a
            // JSONObject, which is the payload form passed to the callable.
            val data = functions.getHttpsCallable("addCourseEnrollment")
                .call(JSONObject(Json.encodeToString(request)))
                .await()

            // The function's result is cast to a map and turned back into JSON text so it can be
            // decoded into SimpleHttpResponse. A result of another type throws here and is
            // reported by the catch below.
            val responseJson = JSONObject(data.data as HashMap<*, *>).toString()
            val response = Json.decodeFromString<SimpleHttpResponse>(responseJson)

            // Only the Created status counts as success; any other code, such as 200, becomes a
            // ServerError carrying the server's message.
            if (response.code == StatusCode.Created.code) {
                Either.Success(Unit)
            } else {
                Either.Error(DataError.NetworkError.ServerError(response.message))
            }

        } catch (e: Exception) {
            // Catching Exception also catches CancellationException. ensureActive throws again if
            // the coroutine was cancelled, so cancellation propagates instead of being reported as
            // a network error.
            currentCoroutineContext().ensureActive()
            e.printStackTrace()

            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    override suspend fun acceptJoinRequest(
        courseId: String,
        participantId: String,
    ): Either<Unit, DataError.NetworkError> {
        return try {
            // courseEnrollment takes the participant id first and the course id second.
            database.courseEnrollment(participantId, courseId)
                .update(
                    EnrollmentDto.forFirestoreUpdate(pendingStatus = PendingStatus.None)
                )
                .await()
            Either.Success(Unit)
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()

            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    override suspend fun removeEnrollment(
        courseId: String,
        participantId: String
    ): Either<Unit, DataError.NetworkError> {
        return try {
            // Removes the enrollment document outright, whatever its pending status, so this
            // serves for participants, invitations and join requests alike.
            database.courseEnrollment(participantId, courseId)
                .delete()
                .await()

            Either.Success(Unit)
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()

            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    override suspend fun isEnrolled(
        courseId: String,
        participantId: String
    ): Either<Boolean, DataError.NetworkError> {
        return try {
            val doc = database.courseEnrollment(participantId, courseId)
                .get()
                .await()

            // A missing enrollment document is a successful false, not an error.
            Either.Success(doc.exists())
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()

            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    override suspend fun updateParticipant(
        uid: String,
        courseId: String,
        request: UpdateParticipantRequest
    ): Either<Unit, DataError.NetworkError> {
        return try {
            // The document is addressed by request.participantId. A Firestore update fails when
            // the document does not exist, which surfaces as an error result.
            database.courseEnrollment(request.participantId, courseId)
                .update(
                    EnrollmentDto.forFirestoreUpdate(
                        participantInCourseName = request.inCourseName,
                        participantTags = request.participantTags
                    )
                )
                .await()
            Either.Success(Unit)
        } catch (e: Exception) {
            currentCoroutineContext().ensureActive()
            e.printStackTrace()

            Either.Error(DataError.NetworkError.fromThrowable(e))
        }
    }

    companion object {
        private const val TAG = "ParticipantRepository"
    }
}
