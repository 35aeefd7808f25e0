/*
 * Looks up a participant by identifier, checks that they are enrolled in the course, and then has
 * the file repository grant them extended access to one file with a given watch count, acting as
 * the signed-in user. The steps run in that order, and each failure returns early with a
 * UseCaseError, so the repository grant is reached only for an enrolled participant. On success
 * the caller gets back the resolved UserProfile.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import android.util.Log
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.domain.models.errors.GetAccountByIdentifierError
import com.alnovex.ospace.app.common.domain.usecases.GetUserProfileByIdentifierUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import kotlinx.coroutines.flow.first

class GrantExtendedAccessUseCase(
    private val localSessionManager: LocalSessionManager,
    private val participantRepository: ParticipantRepository,
    private val courseFileRepository: CourseFileRepository,
    private val getUserProfileByIdentifierUseCase: GetUserProfileByIdentifierUseCase
) {
    suspend operator fun invoke(
        courseId: String,
        fileId: String,
        participantIdentifier: String,
        watchCount: Int
    ): Either<UserProfile, UseCaseError> {
        val userResult = getUserProfileByIdentifierUseCase(participantIdentifier)
        if (userResult is Either.Error) {
            Log.e(
                "GiveExtendedAccess",
                "Error retrieving user profile for identifier: $participantIdentifier using "
                    + userResult.error::class.simpleName
            )
            // The when is an expression without an else branch, so it must cover every lookup
            // error. For example, InvalidEmail becomes InvalidIdentifier, EmailNotFound becomes
            // UserProfileNotFound, NoInternet becomes AccessGrantError with fixed text, and
            // Unknown passes its own message through.
            return Either.Error(
                when (userResult.error) {
                    GetAccountByIdentifierError.InvalidIdentifier,
                    GetAccountByIdentifierError.InvalidEmail,
                    GetAccountByIdentifierError.InvalidPhoneNumber,
                    GetAccountByIdentifierError.InvalidUsername
                    -> UseCaseError.InvalidIdentifier

                    GetAccountByIdentifierError.UsernameNotFound,
                    GetAccountByIdentifierError.EmailNotFound,
                    GetAccountByIdentifierError.PhoneNumberNotFound
                    -> UseCaseError.UserProfileNotFound

                    GetAccountByIdentifierError.NoInternet
                    -> UseCaseError.AccessGrantError("No Internet Connection")

                    is GetAccountByIdentifierError.Unknown
                    -> UseCaseError.AccessGrantError(userResult.error.message)
                }
            )
        }
        // The Error branch has already returned, so only Success can reach this point, and the
        // cast gives access to the profile's value.
        userResult as Either.Success<UserProfile>
        val isEnrolledResult = participantRepository.isEnrolled(courseId, userResult.value.uid)
        // A failed enrollment lookup is reported as NotEnrolledInCourse, the same as a false
        // answer, so callers cannot tell the two cases apart.
        if (isEnrolledResult is Either.Error) {
            Log.e("GiveExtendedAccess", "Error while checking enrollment: $isEnrolledResult")
            return Either.Error(UseCaseError.NotEnrolledInCourse)
        }
        isEnrolledResult as Either.Success<Boolean>
        if (!isEnrolledResult.value) {
            Log.e("GiveExtendedAccess", "Not enrolled in course")
            return Either.Error(UseCaseError.NotEnrolledInCourse)
        }
        // first() suspends until the session flow emits and takes one snapshot. Its uid identifies
        // the acting user, not the participant.
        val session = localSessionManager.sessionFlow.first()
        // The acting uid, the resolved profile and the watch count go to the repository together.
        // The watch count is forwarded unchanged, with no range check here.
        val result = courseFileRepository.giveExtendedAccess(
            uid = session.uid,
            courseId = courseId,
            fileId = fileId,
            participantUid = userResult.value,
            watchCount = watchCount
        )
        if (result is Either.Error) {
            Log.e("GiveExtendedAccess", "Error granting extended access: ${result.error}")
            return Either.Error(UseCaseError.AccessGrantError("Unable to grant extended access: ${result.error}"))
        }
        // Returning the resolved profile lets the caller show who received access, since the input
        // was only an identifier.
        return Either.Success(userResult.value)
    }

    /**
     * Three of the error cases are fixed objects. Only AccessGrantError carries text, either the
     * lookup's own message or a wrapped repository error.
     */
    sealed class UseCaseError {
        object NotEnrolledInCourse : UseCaseError()
        object InvalidIdentifier : UseCaseError()
        object UserProfileNotFound : UseCaseError()
        data class AccessGrantError(val message: String) : UseCaseError()
    }
}
