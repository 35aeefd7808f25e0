/*
 * Pins or unpins one folder of a course through the course folder repository, returning its
 * success as is and reducing any repository error to Error(Unit).
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository

class ChangeFolderPinStatusUseCase(
    private val courseFolderRepository: CourseFolderRepository
) {
    suspend operator fun invoke(courseId: String, folderId: String, isPinned: Boolean): Either<Unit, Unit> {
        when (val result = courseFolderRepository.changeFolderPinStatus(courseId, folderId, isPinned)) {
            is Either.Success -> {
                return result
            }
            is Either.Error -> {
                // The error detail is dropped without logging.
                return Either.Error(Unit)
            }
        }
    }

}
