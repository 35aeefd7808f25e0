/*
 * Records that the signed-in user viewed a file in a course, tagged with a bandwidth usage session
 * id. It reads the current session once and forwards the call to the enrollment repository.
 * Repository errors are logged and reduced to Either.Error(Unit), so callers learn only whether
 * the save succeeded.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.logError
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import kotlinx.coroutines.flow.first

class SaveFileViewUseCase(
    private val localSessionManager: LocalSessionManager,
    private val enrollmentRepository: EnrollmentRepository
) {
    suspend operator fun invoke(courseId: String, fileId: String, bandwidthUsageSessionId: String): Either<Unit, Unit> {
        // first() suspends until the session flow emits, then uses only that one value's uid.
        val currentSession = localSessionManager.sessionFlow.first()
        val result = enrollmentRepository.saveFileView(currentSession.uid, courseId, fileId, bandwidthUsageSessionId)

        return when (result) {
            is Either.Success -> result
            is Either.Error -> {
                val error = result.error
                logError("Error saving file view: ${error.reasonMessage}")
                // The error's details are dropped here and kept only in the log.
                Either.Error(Unit)
            }
        }
    }
}
