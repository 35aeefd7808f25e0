/*
 * Turns the repository's live stream of folders under a course and parent folder into a stream of
 * either a display-ordered folder list or a GetFoldersError.Unknown carrying the repository's
 * reason message.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.errors.GetFoldersError
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCourseFoldersFlowUseCase(
    private val courseFolderRepository: CourseFolderRepository,
) {

    suspend operator fun invoke(
        courseId: String,
        parentFolderId: String?,
        participantTags: List<String>
    ): Flow<Either<List<CourseFolder>, GetFoldersError>> {
        // Each emission is mapped one to one, so a repository error becomes an error value in the
        // stream rather than an exception.
        return courseFolderRepository.getCourseFoldersFlow(courseId, parentFolderId, participantTags)
            .map { folderResult ->
                when (folderResult) {
                    is Either.Error -> Either.Error(
                        GetFoldersError.Unknown(folderResult.error.reasonMessage)
                    )

                    is Either.Success -> {
                        val folders = folderResult.value
                        // Pinned folders come first, then newest createdAt first within each
                        // group, so a pinned folder from last year still precedes an unpinned one
                        // from today.
                        val sortedFolders = folders.sortedWith(
                            compareByDescending<CourseFolder> { it.isPinned }
                                .thenByDescending { it.createdAt })
                        Either.Success(sortedFolders)
                    }
                }
            }
    }
}
