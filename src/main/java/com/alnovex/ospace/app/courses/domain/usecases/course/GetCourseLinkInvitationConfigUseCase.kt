/*
 * Fetches an invite link configuration in one of two ways: by course id, through the course's
 * default link invitation, or by invite id. Both methods return a successful InviteLinkConfig
 * unchanged and map repository errors to GetCourseLinkInvitationError. byCourseId logs every
 * failure and reports it as Unknown. byInviteId turns a NotFound network error into
 * InviteIdNotFound without logging it, and logs and wraps as Unknown only the other failures.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import android.util.Log
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.course.InviteLinkConfig
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

class GetCourseLinkInvitationConfigUseCase(private val courseManagementRepository: CourseManagementRepository) {
    suspend fun byCourseId(courseId: String): Either<InviteLinkConfig, GetCourseLinkInvitationError> {
        return when (val result =
            courseManagementRepository.getCourseDefaultLinkInvitationConfig(courseId)) {
            is Either.Error -> {
                val error = result.error
                // The whole DataError is logged before it is reduced, so the log keeps detail that
                // the caller loses when it receives only the reason message.
                Log.e(
                    "GetCourseLinkInvitationConfigUseCase",
                    "byCourseId: Error getting course link invitation config: $error"
                )
                Either.Error(GetCourseLinkInvitationError.Unknown(error.reasonMessage))
            }

            is Either.Success -> {
                result
            }
        }
    }

    suspend fun byInviteId(inviteId: String): Either<InviteLinkConfig, GetCourseLinkInvitationError> {
        return when (val result =
            courseManagementRepository.getCourseLinkInvitationByInviteId(inviteId)) {
            is Either.Error -> {
                val error = result.error
                Either.Error(
                    if (error == DataError.NetworkError.NotFound) {
                        GetCourseLinkInvitationError.InviteIdNotFound
                    } else {
                        Log.e(
                            "GetCourseLinkInvitationConfigUseCase",
                            "byInviteId: Error getting course link invitation config: $error"
                        )
                        GetCourseLinkInvitationError.Unknown(error.reasonMessage)
                    }
                )
            }

            is Either.Success -> {
                result
            }
        }
    }
}
