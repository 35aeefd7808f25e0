/*
 * Invites a participant into a course as a pending enrollment, after asking the repository whether
 * they are already enrolled. The enrollment check runs before the write, so an existing
 * participant gets AlreadyEnrolled rather than a second enrollment. A failed check is logged and
 * returned as Unknown with the repository's reason message. Otherwise an AddEnrollmentRequest
 * marked as an Invitation is sent, and any error from that call is mapped to Unknown the same way.
 */
package com.alnovex.ospace.app.courses.domain.usecases.participants

import android.util.Log
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.errors.SendParticipantCourseInvitationError
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.NewEnrollmentInfo
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository

class SendParticipantCourseInvitationUseCase(
    private val participantRepository: ParticipantRepository
) {
    suspend operator fun invoke(
        courseId: String,
        participantUid: String,
        inCourseName: String,
        role: ParticipantRole,
        tags: List<String>,
    ): Either<Unit, SendParticipantCourseInvitationError> {
        // A Success(false) result matches no return here, so the when falls through and the code
        // goes on to create the enrollment.
        when (val enrolledResult = participantRepository.isEnrolled(courseId, participantUid)) {
            is Either.Success -> { if (enrolledResult.value) return Either.Error(SendParticipantCourseInvitationError.AlreadyEnrolled) }
            is Either.Error -> {
                Log.e(TAG, "Error checking if participant is enrolled in course Error: ${enrolledResult.error}")
                return Either.Error(SendParticipantCourseInvitationError.Unknown(enrolledResult.error.reasonMessage))
            }
        }
        val enrollmentResult = participantRepository.addCourseEnrollment(
            request = AddEnrollmentRequest(
                courseId = courseId,
                enrollmentInfo = NewEnrollmentInfo(
                    participantUid = participantUid,
                    inCourseName = inCourseName,
                    role = role,
                    tags = tags,
                ),
                enrollmentType = PendingStatus.Invitation,
            )
        )
        // Success is returned unchanged. Only errors are rewrapped into this use case's own error
        // type.
        return when (enrollmentResult) {
            is Either.Success -> enrollmentResult
            is Either.Error -> Either.Error(SendParticipantCourseInvitationError.Unknown(enrollmentResult.error.reasonMessage))
        }
    }

    companion object {
        /**
         * The tag is kept to 23 characters, the longest log tag that older Android releases
         * accept.
         */
        private const val TAG = "SendParticipantCourseIn"
    }
}
