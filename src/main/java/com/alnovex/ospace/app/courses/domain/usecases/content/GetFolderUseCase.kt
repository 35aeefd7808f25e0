/*
 * Fetches a folder from the folder repository and returns it unchanged. A network error is
 * converted into GetFolderError.Unknown carrying the same reason message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.errors.GetFolderError
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository

class GetFolderUseCase(
    private val repository: CourseFolderRepository
) {
    suspend operator fun invoke(courseId: String, folderId: String): Either<CourseFolder, GetFolderError> {
        // The when over the result binds the value so each branch can read its error or value
        // directly.
        return when (val result = repository.getFolder(courseId, folderId)) {
            is Either.Error -> Either.Error(
                when (val error = result.error) {
                    is DataError.NetworkError -> GetFolderError.Unknown(error.reasonMessage)
                }
            )
            is Either.Success -> Either.Success(result.value)
        }
    }
}
