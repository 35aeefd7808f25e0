/*
 * Merges a course's trashed files and trashed folders into one live FolderContent stream, with
 * each side sorted newest first by createdAt. The two repository flows are combined, so every new
 * emission from either side rebuilds the result using the other side's latest value. A failure on
 * one side is tolerated by showing an empty list there. Only when both sides fail does the stream
 * emit an error, and that error carries no detail.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isSuccess
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.content.FolderContent
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetCourseTrashedItemsUseCase(
    private val courseFileRepository: CourseFileRepository,
    private val courseFolderRepository: CourseFolderRepository,
) {

    suspend operator fun invoke(
        courseId: String,
    ): Flow<Either<FolderContent, Unit>> {
        val trashedFilesFlow = courseFileRepository.getTrashedFilesFlow(courseId)
        val trashedFoldersFlow = courseFolderRepository.getTrashedFoldersFlow(courseId)

        // combine produces nothing until both flows have emitted at least once, so a slow side
        // delays the first result.
        return trashedFilesFlow.combine(trashedFoldersFlow) { trashedFilesResult, trashedFoldersResult ->
            when {
                // The casts below rely on isSuccess() being true only for Either.Success. This
                // both-succeed case is checked first so that the single-side branches only see one
                // failure.
                trashedFoldersResult.isSuccess() && trashedFilesResult.isSuccess() -> {
                    val sortedTrashedFolders =
                        (trashedFoldersResult as Either.Success<List<CourseFolder>>).value
                            .sortedByDescending { it.createdAt }
                    val sortedTrashedFiles =
                        (trashedFilesResult as Either.Success<List<CourseFile>>).value
                            .sortedByDescending { it.createdAt }

                    Either.Success(
                        FolderContent(
                            folders = sortedTrashedFolders,
                            files = sortedTrashedFiles
                        )
                    )
                }

                // Reached when files failed but folders succeeded, so the file side is shown as
                // empty rather than failing the whole result.
                trashedFoldersResult.isSuccess() -> {
                    val sortedTrashedFolders =
                        (trashedFoldersResult as Either.Success<List<CourseFolder>>).value
                            .sortedByDescending { it.createdAt }

                    Either.Success(
                        FolderContent(
                            folders = sortedTrashedFolders,
                            files = listOf()
                        )
                    )
                }

                trashedFilesResult.isSuccess() -> {
                    val sortedTrashedFiles =
                        (trashedFilesResult as Either.Success<List<CourseFile>>).value
                            .sortedByDescending { it.createdAt }

                    Either.Success(
                        FolderContent(
                            folders = listOf(),
                            files = sortedTrashedFiles
                        )
                    )
                }

                else -> {
                    // Both sides failed, so the two error values are dropped and only Unit is
                    // emitted.
                    Either.Error(Unit)
                }
            }
        }
    }
}
