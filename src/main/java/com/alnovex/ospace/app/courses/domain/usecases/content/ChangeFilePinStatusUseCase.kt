/*
 * Pins or unpins one file of a course through the course file repository, returning its success as
 * is and reducing any repository error to Error(Unit).
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository

class ChangeFilePinStatusUseCase(
    private val courseFileRepository: CourseFileRepository
) {
    suspend operator fun invoke(courseId: String, fileId: String, isPinned: Boolean): Either<Unit, Unit> {
        when (val result = courseFileRepository.changeFilePinStatus(courseId, fileId, isPinned)) {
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
