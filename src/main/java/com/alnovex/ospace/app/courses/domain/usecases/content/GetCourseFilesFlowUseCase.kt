/*
 * Turns the repository's stream of course file lists into a stream that also fills the local file
 * table. On each successful emission, every file is looked up by id and either inserted or
 * updated, and then the list is returned sorted. Failures are passed on as GetFilesError.Unknown.
 * Because Flow.map is lazy, no database work happens until the returned flow is collected, and it
 * repeats on every emission.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.data.entities.FileEntity
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.models.errors.GetFilesError
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetCourseFilesFlowUseCase(
    private val courseFileRepository: CourseFileRepository,
    private val courseLocalDatabase: CourseLocalDatabase
) {

    /**
     * The arguments, including a null parentFolderId or null participantTags, are passed to the
     * repository unchanged.
     */
    suspend operator fun invoke(
        courseId: String,
        parentFolderId: String?,
        participantTags: List<String>?
    ): Flow<Either<List<CourseFile>, GetFilesError>> {
        return courseFileRepository.getCourseFilesFlow(
            courseId,
            parentFolderId,
            participantTags
        ).map { either ->
            when (either) {
                is Either.Success -> {
                    // Each file costs one read and one write, and an empty list makes no database
                    // calls and yields Success(emptyList()). Rows for files missing from this list
                    // are never deleted. For example, A(unpinned, createdAt 5), B(pinned, 1) and
                    // C(unpinned, 9) come out as B, C, A, and equal keys keep repository order.
                    val files = either.value
                    // Keep the local file cache in sync with the fetched files
                    files.forEach { file ->
                        val fileEntity = courseLocalDatabase.fileDao().getFileById(file.id)
                        // An existing row keeps its courseId, even if it differs from the courseId
                        // passed in.
                        if (fileEntity == null) {
                            // New rows start with no URL and not saved for offline view.
                            courseLocalDatabase.fileDao().insertFile(
                                FileEntity(
                                    id = file.id,
                                    storageFileId = file.storageFileId,
                                    name = file.name,
                                    description = file.description,
                                    courseId = courseId,
                                    url = "",
                                    mimeType = file.contentType.mimeType,
                                    isSavedForOfflineView = false,
                                    updatedAt = System.currentTimeMillis()
                                )
                            )
                        } else {
                            // Only storageFileId, name, description and updatedAt are refreshed;
                            // the existing row keeps its url, mimeType and offline state.
                            courseLocalDatabase.fileDao().updateFile(
                                fileEntity.copy(
                                    storageFileId = file.storageFileId,
                                    name = file.name,
                                    description = file.description,
                                    updatedAt = System.currentTimeMillis()
                                )
                            )
                        }
                    }
                    // Pinned files first, then newest first
                    Either.Success(
                        files.sortedWith(
                            compareByDescending<CourseFile> { it.isPinned }
                                .thenByDescending { it.createdAt }
                        )
                    )
                }

                is Either.Error -> {
                    // Only reasonMessage survives, so callers cannot tell one repository error
                    // kind from another.
                    Either.Error(
                        GetFilesError.Unknown(either.error.reasonMessage)
                    )
                }
            }
        }
    }
}
