/*
 * Cancels an upload by its storage file id through the course file repository, passing success
 * through unchanged and turning any failure into a logged, bare Error(Unit).
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import android.util.Log

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository

class CancelUploadUseCase(
    private val courseFileRepository: CourseFileRepository
) {
    suspend operator fun invoke(storageFileId: String): Either<Unit,Unit> {
        when (val response = courseFileRepository.cancelUpload(
            storageFileId = storageFileId
        )) {
            is Either.Success -> {
                return response
            }
            is Either.Error -> {
                Log.e("CancelUploadUseCase", "invoke: Error ${response.error}")
                // The repository's error detail is only logged, so callers learn just that
                // cancelling failed.
                return Either.Error(Unit)
            }
        }
    }
}
