/*
 * Moves a course to the trash on behalf of the signed-in user. The uid comes from the current
 * session and is passed with the course id to the repository. Every failure collapses to
 * Either.Error(Unit), so callers learn only whether the move worked.
 */
package com.alnovex.ospace.app.courses.domain.usecases.course

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import kotlinx.coroutines.flow.first

class MoveCourseToTrashUseCase(
    private val courseRepository: CourseManagementRepository,
    private val localSessionManager: LocalSessionManager
) {
    suspend operator fun invoke(
        courseId: String,
    ): Either<Unit, Unit> {
        // Takes only the current session value and stops collecting.
        val session = localSessionManager.sessionFlow.first()
        // first() suspends until the session flow emits, and it throws if the flow completes
        // without emitting any value.
        val uid = session.uid
        return when (val result =
            courseRepository.moveCourseToTrash(
                uid,
                courseId,
            )) {
            is Either.Success -> result
            is Either.Error -> Either.Error(Unit)
        }
    }
}
