/*
 * Marks a course file or folder as permanently deleted for the signed-in user by setting its
 * availability status to EntityUserStatus.PermanentlyDeleted, rather than calling a separate
 * delete operation. The isFolder flag picks whether the file repository or the folder repository
 * handles the change. Both success and failure carry only Unit, so callers learn only whether it
 * worked.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import kotlinx.coroutines.flow.first

/**
 * Permanently delete an item (file or folder) from course.
 */
class DeletePermanentlyUseCase(
    private val localSessionManager: LocalSessionManager,
    private val courseFileRepository: CourseFileRepository,
    private val courseFolderRepository: CourseFolderRepository,
) {
    suspend operator fun invoke(courseId: String, itemId: String, isFolder: Boolean)
    : Either<Unit, Unit> {
        val uid = localSessionManager.sessionFlow.first().uid
        // For example, isFolder = false sends itemId to courseFileRepository, and true sends it to
        // courseFolderRepository, each with the same uid, courseId and status.
        return when (val result = if (!isFolder) {
             courseFileRepository.changeFileAvailabilityStatus(
                uid,
                courseId,
                itemId,
                EntityUserStatus.PermanentlyDeleted
            )
        } else {
             courseFolderRepository.changeFolderAvailabilityStatus(
                uid,
                courseId,
                itemId,
                EntityUserStatus.PermanentlyDeleted
            )
        }){
            is Either.Error -> when(result.error){
                is DataError.NetworkError -> {
                    // The network error's details are dropped here, so callers see a bare failure.
                    Either.Error(Unit)
                }
            }
            is Either.Success -> result
        }
    }
}
