/*
 * Sends a course join request for the signed-in user. It first checks enrollment, so an existing
 * member gets AlreadyEnrolled instead of a second request. Only when that check succeeds with
 * false is a Student enrollment built and passed to the participant repository. An error from
 * either repository call is logged and returned as Unknown carrying its reason message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import android.util.Log
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.domain.models.requests.AddEnrollmentRequest
import com.alnovex.ospace.app.courses.domain.models.requests.NewEnrollmentInfo
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import kotlinx.coroutines.flow.first

class SendCourseJoinRequestUseCase(
    private val localSessionManager: LocalSessionManager,
    private val participantRepository: ParticipantRepository
) {
    companion object {
        private const val TAG = "SendCourseJoinRequest"
    }

    suspend operator fun invoke(courseId: String, inCourseName: String, autoAccept: Boolean = false): Either<Unit, SendCourseJoinRequestError> {
        val currentSession = localSessionManager.sessionFlow.first()

        // The uid comes from the first emitted session, and this check must succeed before
        // anything is written.
        val alreadyEnrolledResult = participantRepository.isEnrolled(courseId, currentSession.uid)
        return when (alreadyEnrolledResult) {
            is Either.Success -> {
                if (alreadyEnrolledResult.value) {
                    Either.Error(SendCourseJoinRequestError.AlreadyEnrolled)
                } else {
                    // Each new enrollment gets the Student role and an empty tag list, whatever
                    // inCourseName is.
                    val enrollmentRequest = AddEnrollmentRequest(
                        courseId = courseId,
                        enrollmentInfo = NewEnrollmentInfo(
                            participantUid = currentSession.uid,
                            inCourseName = inCourseName,
                            role = ParticipantRole.Student,
                            tags = listOf()
                        ),
                        enrollmentType = if (autoAccept) PendingStatus.AutoAcceptedJoinRequest else PendingStatus.JoinRequest
                    )
                    val addResult = participantRepository.addCourseEnrollment(enrollmentRequest)
                    when(addResult) {
                        is Either.Success -> {
                            // The repository's success result is returned as it is.
                            addResult
                        }

                        is Either.Error -> {
                            val error = addResult.error
                            Log.e(TAG, "Error adding course enrollment Error: $error")
                            Either.Error(SendCourseJoinRequestError.Unknown(error.reasonMessage))
                        }
                    }
                }
            }
            is Either.Error -> {
                val error = alreadyEnrolledResult.error
                // A failed check ends the call here, so no enrollment is attempted when membership
                // is unknown.
                Log.e(TAG, "Error checking if participant is enrolled in course Error: $error")
                Either.Error(SendCourseJoinRequestError.Unknown(error.reasonMessage))
            }
        }
    }
}
