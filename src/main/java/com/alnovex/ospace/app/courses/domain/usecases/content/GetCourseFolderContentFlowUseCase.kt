/*
 * Builds a live, sorted view of one course folder's subfolders and files by merging two upstream
 * flows. Both flows are requested with the same course, parent folder and participant tags, then
 * joined with combine, so each new emission from either side rebuilds the result. Folders and
 * files are ordered by the same three-key rule. Files are also filtered by upload status unless
 * the tags include the instructor tag. A failure on one side becomes an empty list for that side,
 * and only a failure on both sides yields an error.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.content.FolderContent
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetCourseFolderContentFlowUseCase(
    private val getCourseFoldersFlowUseCase: GetCourseFoldersFlowUseCase,
    private val getCourseFilesFlowUseCase: GetCourseFilesFlowUseCase,
) {
    /**
     * The defaults ask for the "root" parent folder with the instructor tag, so a caller that
     * omits participantTags gets every file regardless of upload status.
     */
    suspend operator fun invoke(
        courseId: String,
        parentFolderId: String = "root",
        participantTags: List<String> = listOf(ParticipantRole.Instructor.tag),
    ): Flow<Either<FolderContent, Unit>> {
        val folderFlow =
            getCourseFoldersFlowUseCase(
                courseId = courseId,
                parentFolderId = parentFolderId,
                participantTags = participantTags,
            )
        val fileFlow =
            getCourseFilesFlowUseCase(
                courseId = courseId,
                parentFolderId = parentFolderId,
                participantTags = participantTags,
            )

        // Only instructors see files whose upload has not completed yet.
        return combine(folderFlow, fileFlow) { foldersResult, filesResult ->
            when {
                // The combine lambda runs only after both flows have emitted at least once. After
                // that, it reruns with the latest value of each side whenever either one emits.
                foldersResult is Either.Success && filesResult is Either.Success -> {
                    // Pinned entries come first, because true sorts above false when descending.
                    // Then lower rank comes first, then larger createdAt. For example, an unpinned
                    // item of rank 0 follows a pinned item of rank 5, and two pinned items of rank
                    // 1 are ordered by createdAt descending.
                    Either.Success(
                        FolderContent(
                            folders =
                                foldersResult.value.sortedWith(
                                    compareByDescending<CourseFolder> { it.isPinned }
                                        .thenBy { it.rank }
                                        .thenByDescending { it.createdAt },
                                ),
                            files =
                                if (participantTags.contains(ParticipantRole.Instructor.tag)) {
                                    filesResult.value.sortedWith(
                                        compareByDescending<CourseFile> { it.isPinned }
                                            .thenBy { it.rank }
                                            .thenByDescending { it.createdAt },
                                    )
                                } else {
                                    // For non-instructor tags, files with any status other than
                                    // Completed are dropped before sorting, so the list shown can
                                    // be shorter than the source list.
                                    filesResult.value.filter { it.status == UploadStatus.Completed }
                                        .sortedWith(
                                            compareByDescending<CourseFile> { it.isPinned }
                                                .thenBy { it.rank }
                                                .thenByDescending { it.createdAt },
                                        )
                                },
                        ),
                    )
                }

                // Reached when the files flow failed but the folders flow succeeded. The files
                // side is shown as an empty list instead of failing the whole view.
                foldersResult is Either.Success -> {
                    Either.Success(
                        FolderContent(
                            folders =
                                foldersResult.value.sortedWith(
                                    compareByDescending<CourseFolder> { it.isPinned }
                                        .thenBy { it.rank }
                                        .thenByDescending { it.createdAt },
                                ),
                            files = emptyList(),
                        ),
                    )
                }

                // Reached when the folders flow failed but the files flow succeeded. The folders
                // side is shown as empty, while files still get the same status filter and sort as
                // in the full-success branch.
                filesResult is Either.Success -> {
                    Either.Success(
                        FolderContent(
                            folders = emptyList(),
                            files =
                                if (participantTags.contains(ParticipantRole.Instructor.tag)) {
                                    filesResult.value.sortedWith(
                                        compareByDescending<CourseFile> { it.isPinned }
                                            .thenBy { it.rank }
                                            .thenByDescending { it.createdAt },
                                    )
                                } else {
                                    filesResult.value.filter { it.status == UploadStatus.Completed }
                                        .sortedWith(
                                            compareByDescending<CourseFile> { it.isPinned }
                                                .thenBy { it.rank }
                                                .thenByDescending { it.createdAt },
                                        )
                                },
                        ),
                    )
                }

                else -> {
                    // Reached only when both sides fail. The error carries Unit, so neither
                    // source's failure detail is passed on to the collector.
                    Either.Error(Unit)
                }
            }
        }
    }
}
