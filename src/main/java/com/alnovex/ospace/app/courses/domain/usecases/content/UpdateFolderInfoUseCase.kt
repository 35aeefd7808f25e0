/*
 * Validates a folder's new name and description and, only when both pass, sends the update to the
 * course folder repository under the current session's uid. Each check runs through its own
 * validator, and the first failure is wrapped in the matching UpdateFolderInfoError case. The
 * session is read once from the first value of sessionFlow. Any repository failure collapses into
 * UpdateFolderInfoError.Unknown carrying its reason message, while success is passed through
 * unchanged.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.FolderDescriptionError
import com.alnovex.ospace.app.courses.domain.models.errors.FolderNameError
import com.alnovex.ospace.app.courses.domain.models.errors.UpdateFolderInfoError
import com.alnovex.ospace.app.courses.domain.models.requests.UpdateFolderRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import kotlinx.coroutines.flow.first

class UpdateFolderInfoUseCase(
    private val validateFolderNameUseCase: ValidateFolderNameUseCase,
    private val validateFolderDescriptionUseCase: ValidateFolderDescriptionUseCase,
    private val localSessionManager: LocalSessionManager,
    private val courseFolderRepository: CourseFolderRepository
) {
    /**
     * Returns Success(Unit) only after both validators and the repository call succeed; courseId
     * is passed through untouched and is not checked here.
     */
    suspend operator fun invoke(
        courseId: String,
        request: UpdateFolderRequest
    ): Either<Unit, UpdateFolderInfoError> {

        when (
            val folderNameResult
                    = validateFolderNameUseCase(request.name)
        ) {
            is Either.Error -> {
                return Either.Error(
                    UpdateFolderInfoError.InvalidFolderName(
                        reason = folderNameResult.error
                    )
                )
            }
            is Either.Success -> {
                // All good
            }
        }

        // Runs only once the name has passed, so a request with both fields invalid reports just
        // the name error.
        when(
            val folderDescriptionResult
                    = validateFolderDescriptionUseCase(request.description)
        ) {
            is Either.Error -> {
                return Either.Error(
                    UpdateFolderInfoError.InvalidFolderDescription(
                        reason = folderDescriptionResult.error
                    )
                )
            }
            is Either.Success -> {
                // ALl good
            }
        }


        // first() suspends until the flow emits once and then stops collecting, so the uid is a
        // single snapshot.
        val localSession = localSessionManager.sessionFlow.first()

        val updateResult = courseFolderRepository.updateFolderInfo(
            uid = localSession.uid,
            courseId = courseId,
            request = request
        )

        return when(updateResult) {
            is Either.Success -> updateResult
            is Either.Error -> {
                Either.Error(
                    UpdateFolderInfoError.Unknown(
                        message = updateResult.error.reasonMessage
                    )
                )
            }
        }
    }
}
