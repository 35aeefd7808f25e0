/*
 * Moves a course folder to the trash by setting its availability status to InTrash for the
 * signed-in user. It reads the acting uid from one snapshot of the session flow and then calls the
 * folder repository. A success result is returned as is, and any failure is reduced to
 * Error(Unit).
 */
package com.alnovex.ospace.app.courses.domain.usecases.content

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import kotlinx.coroutines.flow.first

class MoveFolderToTrashUseCase(
    private val courseFolderRepository: CourseFolderRepository,
    private val localSessionManager: LocalSessionManager
) {
    suspend operator fun invoke(
        courseId: String,
        folderId: String
    ): Either<Unit, Unit> {
        val session = localSessionManager.sessionFlow.first()
        val result = courseFolderRepository.changeFolderAvailabilityStatus(
            uid = session.uid,
            courseId = courseId,
            folderId = folderId,
            newState = EntityUserStatus.InTrash
        )
        // The network error details are dropped; callers only learn that it failed
        return when (result) {
            is Either.Success -> result
            is Either.Error -> Either.Error(Unit)
        }
    }
}
