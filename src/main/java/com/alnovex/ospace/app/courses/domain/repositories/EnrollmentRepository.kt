/*
 * Declares the contract for a user's enrollments. It provides streams of enrollments, a single
 * enrollment and pending-member counts. It also provides writes for pinning, recording file views,
 * answering invitations, cancelling join requests and leaving a course. The Flow getters here are
 * plain functions rather than suspend ones, so a Flow can be obtained outside a coroutine and only
 * collecting it suspends. All results arrive as an Either of the value or a
 * DataError.NetworkError.
 */
package com.alnovex.ospace.app.courses.domain.repositories

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.enrollment.Enrollment
import com.alnovex.ospace.app.courses.domain.models.requests.CanOpenFileRequest
import kotlin.Pair
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

interface EnrollmentRepository {

    // Flow-based observation
    fun getEnrollmentsFlow(uid: String): Flow<Either<List<Enrollment>, DataError.NetworkError>>

    /**
     * A successful emission may carry null, which callers must handle separately from the
     * NetworkError case.
     */
    fun getEnrollmentByIdFlow(
        uid: String,
        enrollmentId: String,
    ): Flow<Either<Enrollment?, DataError.NetworkError>>

    /**
     * Each emitted list pairs a String with an Int count.
     */
    fun getInstructorPendingMembersCountsFlow(
        uid: String,
    ): Flow<Either<List<Pair<String, Int>>, DataError.NetworkError>>

    // Write operations
    suspend fun changeEnrollmentPinStatus(
        uid: String,
        courseId: String,
        isPinned: Boolean,
    ): Either<Unit, DataError.NetworkError>

    /**
     * Recording a view requires a usageSessionId along with the enrollment and file ids.
     */
    suspend fun saveFileView(
        uid: String,
        enrollmentId: String,
        fileId: String,
        usageSessionId: String,
    ): Either<Unit, DataError.NetworkError>

    // Membership operations
    suspend fun acceptCourseInvitation(uid: String, courseId: String): Either<Unit, DataError.NetworkError>
    suspend fun rejectCourseInvitation(uid: String, courseId: String): Either<Unit, DataError.NetworkError>
    /**
     * Takes the same uid and courseId pair as the invitation calls around it.
     */
    suspend fun cancelJoinRequest(uid: String, courseId: String): Either<Unit, DataError.NetworkError>

    // Special operations
    suspend fun canOpenFile(canOpenFileRequest: CanOpenFileRequest): Either<Boolean, DataError.NetworkError>
    /**
     * Keyed by uid and courseId rather than by an enrollment id.
     */
    suspend fun leaveCourse(uid: String, courseId: String): Either<Unit, DataError.NetworkError>

}
