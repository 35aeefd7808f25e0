package com.alnovex.ospace.app.courses.domain.usecases.course

import android.util.Log
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.course.InviteLinkConfig
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository

/**
 * Both lookups pass success through unchanged and narrow every failure to a
 * GetCourseLinkInvitationError.
 */
class GetCourseLinkInvitationConfigUseCase(private val courseManagementRepository: CourseManagementRepository) {
    suspend fun byCourseId(courseId: String): Either<InviteLinkConfig, GetCourseLinkInvitationError> {
        return when (val result =
            courseManagementRepository.getCourseDefaultLinkInvitationConfig(courseId)) {
            is Either.Error -> {
                // The cast throws if the repository fails with anything other than a NetworkError.
                val error = result.error as DataError.NetworkError
                Log.e(
                    "GetCourseLinkInvitationConfigUseCase",
                    "byCourseId: Error getting course link invitation config: $error"
                )
                // toString() turns a null reasonMessage into the text "null" rather than passing
                // null on.
                Either.Error(GetCourseLinkInvitationError.Unknown(error.reasonMessage.toString()))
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
                val error = result.error as DataError.NetworkError
                Either.Error(
                    if (error == DataError.NetworkError.NotFound) {
                        GetCourseLinkInvitationError.InviteIdNotFound
                    } else {
                        Log.e(
                            "GetCourseLinkInvitationConfigUseCase",
                            "byInviteId: Error getting course link invitation config: $error"
                        )
                        GetCourseLinkInvitationError.Unknown(error.reasonMessage.toString())
                    }
                )
            }

            is Either.Success -> {
                result
            }
        }
    }
}
