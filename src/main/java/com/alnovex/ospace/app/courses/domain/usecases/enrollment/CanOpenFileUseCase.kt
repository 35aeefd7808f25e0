/*
 * Asks the enrollment repository whether the file described by the request may be opened, and
 * passes the Boolean answer through. Any network failure becomes a bare Unit error.
 */
package com.alnovex.ospace.app.courses.domain.usecases.enrollment

import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.courses.domain.models.requests.CanOpenFileRequest
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository

class CanOpenFileUseCase(
    private val enrollmentRepository: EnrollmentRepository
) {
    suspend operator fun  invoke(canOpenFileRequest: CanOpenFileRequest):
            Either<Boolean, Unit> {
        // A Success result is returned unchanged, so its Boolean is the repository's own answer.
        return when (val result = enrollmentRepository.canOpenFile(canOpenFileRequest)) {
            is Either.Success -> result
            is Either.Error -> {
                when (val error = result.error) {
                    is DataError.NetworkError -> {
                        // The error details are not passed on; callers only receive Unit.
                        CanOpenFileError.Unknown(error.reasonMessage)
                        Either.Error(Unit)
                    }
                }
            }
        }
    }
}
