/*
 * Loads a course file and its configurations together and returns them as one pair, or a single
 * error naming which load failed. Both repository calls run concurrently inside coroutineScope, so
 * invoke returns only after both finish.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.FileConfigurations
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class GetFileWithConfigUseCase(
    val fileRepository: CourseFileRepository
) {
    suspend operator fun invoke(
        courseId: String,
        fileId: String
    ): Either<Pair<CourseFile, FileConfigurations>, GetFileWithConfigError> = coroutineScope {
        // Both asyncs start before either await, so the two requests overlap. If one throws,
        // coroutineScope cancels the other and rethrows.
        val fileDeferred =
            async { fileRepository.getCourseFile(courseId = courseId, fileId = fileId) }
        val configDeferred =
            async { fileRepository.getFileConfigurations(courseId = courseId, fileId = fileId) }

        val fileResult = fileDeferred.await()
        val configResult = configDeferred.await()

        when {
            fileResult is Either.Success && configResult is Either.Success -> {
                Either.Success(fileResult.value to configResult.value)
            }

            // The file check comes first, so when both loads fail only the file's reason is
            // reported, prefixed with "File: ".
            fileResult is Either.Error -> Either.Error(GetFileWithConfigError.Unknown("File: ${fileResult.error.reasonMessage}"))
            configResult is Either.Error -> Either.Error(GetFileWithConfigError.Unknown("Config: ${configResult.error.reasonMessage}"))
            else -> Either.Error(GetFileWithConfigError.Unknown("Unknown error occurred"))
        }
    }
}
