/*
 * Restores a trashed course file or folder under the given parent folder, acting as the user whose
 * uid is in the current local session. The isFolder flag picks the repository, and any repository
 * failure is flattened to Error(Unit), which drops its detail.
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import kotlinx.coroutines.flow.first

class RestoreFromTrashUseCase(
    private val localSessionManager: LocalSessionManager,
    private val courseFileRepository: CourseFileRepository,
    private val courseFolderRepository: CourseFolderRepository
) {
    suspend operator fun invoke(
        courseId: String,
        itemId: String,
        parentFolderId: String,
        isFolder: Boolean
    ): Either<Unit,Unit>{
        // Takes only the first session the flow emits and suspends until one is available, so
        // later session changes do not affect this call.
        val uid = localSessionManager.sessionFlow.first().uid
        val result = if(isFolder){
            courseFolderRepository.restoreFromTrash(uid,courseId,itemId,parentFolderId)
        }else{
            courseFileRepository.restoreFromTrash(uid,courseId,itemId,parentFolderId)
        }
        return when(result){
            is Either.Success -> result
            is Either.Error -> Either.Error(Unit)
        }
    }
}
