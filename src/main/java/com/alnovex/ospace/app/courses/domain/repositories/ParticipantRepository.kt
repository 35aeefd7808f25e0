/*
 * Declares the contract for managing a course's participants. It provides streams of enrolled
 * participants, join requests and invitations, a membership check, and writes that update, accept,
 * remove or add enrollments. All three streams emit lists of EnrollmentParticipant, so one type
 * models members, requesters and invitees. Results arrive as an Either with DataError.NetworkError
 * as the failure type.
 */
package com.alnovex.ospace.app.courses.domain.repositories

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.enrollment.EnrollmentParticipant
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateParticipantRequest
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

interface ParticipantRepository {

    // Flow-based observation
    fun getParticipantsFlow(
        courseId: String,
    ): Flow<Either<List<EnrollmentParticipant>, DataError.NetworkError>>

    /**
     * Lacks the Flow suffix yet returns a Flow, and like getParticipantsFlow it is not a suspend
     * function.
     */
    fun getJoinRequests(
        courseId: String,
    ): Flow<Either<List<EnrollmentParticipant>, DataError.NetworkError>>

    /**
     * Streams invitations for the given courseId in the same shape as getJoinRequests.
     */
    fun getInvitations(
        courseId: String,
    ): Flow<Either<List<EnrollmentParticipant>, DataError.NetworkError>>

    // Read operations
    suspend fun isEnrolled(
        courseId: String,
        participantId: String,
    ): Either<Boolean, DataError.NetworkError>

    // Write operations
    suspend fun updateParticipant(
        uid: String,
        courseId: String,
        request: UpdateParticipantRequest,
    ): Either<Unit, DataError.NetworkError>

    // Operations
    suspend fun acceptJoinRequest(
        courseId: String,
        participantId: String,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Keyed by courseId and participantId, with no uid for the acting user.
     */
    suspend fun removeEnrollment(
        courseId: String,
        participantId: String,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Takes everything in an AddEnrollmentRequest, with no separate courseId.
     */
    suspend fun addCourseEnrollment(
        request: AddEnrollmentRequest,
    ): Either<Unit, DataError.NetworkError>

}
