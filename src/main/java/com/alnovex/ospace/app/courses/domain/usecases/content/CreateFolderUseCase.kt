/*
 * Creates a folder in a course after checking its name and then its description, and returns the
 * first failure it finds as a CreateFolderError. Only when both checks pass does it read the
 * signed-in user's uid from the session and send the request to the folder repository. A
 * repository network error is reported to the caller as CreateFolderError.Unknown.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.errors.CreateFolderError
import com.alnovex.ospace.app.courses.domain.models.requests.CreateFolderRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import kotlinx.coroutines.flow.first

/**
 * Create a folder in a course.
 */
class CreateFolderUseCase(
    private val validateFolderNameUseCase: ValidateFolderNameUseCase,
    private val validateFolderDescriptionUseCase: ValidateFolderDescriptionUseCase,
    private val localSessionManager: LocalSessionManager,
    private val courseFolderRepository: CourseFolderRepository
) {
    /**
     * Success carries no value (Unit), so callers learn only whether the folder was created or
     * which of the three error kinds stopped it.
     */
    suspend operator fun invoke(
        courseId: String,
        request: CreateFolderRequest
    ): Either<Unit, CreateFolderError> {
        // The name is checked before the description, so a request with both fields invalid
        // reports only InvalidFolderName.
        when (val folderNameValidation = validateFolderNameUseCase(
            request.name)) {
            is Either.Error -> {
                return Either.Error(
                    CreateFolderError.InvalidFolderName(
                    folderNameValidation.error)
                )
            }

            is Either.Success -> {}
        }
        // The description failure is wrapped as InvalidFolderDescription, keeping the validator's
        // own error so the caller can tell what was wrong.
        when (val folderNameValidation = validateFolderDescriptionUseCase(
            request.description)) {
            is Either.Error -> {
                return Either.Error(
                    CreateFolderError.InvalidFolderDescription(
                        folderNameValidation.error)
                )
            }

            is Either.Success -> {}
        }
        // first() suspends until the session flow emits once and then stops collecting, so the uid
        // reflects the session at the moment of the call.
        val uid = localSessionManager.sessionFlow.first().uid

        return when (val result = courseFolderRepository.createFolder(uid, courseId, request)) {
            is Either.Error -> {
                // DataError.NetworkError is the only branch handled here, and it becomes Unknown,
                // so the caller cannot tell a network failure from other failures.
                when (result.error) {
                    is DataError.NetworkError -> {
                        // TODO log the error
                        Either.Error(CreateFolderError.Unknown)
                    }
                }
            }

            is Either.Success -> {
                // The repository's success is passed through unchanged.
                return result
            }
        }
    }
}
