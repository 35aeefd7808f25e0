/*
 * Turns a user's storage-plan stream into a stream of upload verdicts for one file size. Each plan
 * the repository emits is checked again, so a collector gets a fresh Success or NotEnoughSpace
 * whenever usage or capacity changes, and UserPlanNotFound whenever the repository reports an
 * error.
 */
package com.alnovex.ospace.app.common.domain.usecases

import com.alnovex.ospace.app.common.domain.models.errors.ValidateStorageSpaceForNewFileUploadError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateStorageSpaceForNewFileUploadError.NotEnoughSpace
import com.alnovex.ospace.app.common.domain.models.errors.ValidateStorageSpaceForNewFileUploadError.UserPlanNotFound
import com.alnovex.ospace.app.common.domain.repositories.UserPlanRepository
import com.alnovex.ospace.app.common.domain.utils.Either

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ValidateStorageSpaceForNewFileUploadFlowUseCase(
    private val userPlanRepository: UserPlanRepository,
) {
    operator fun invoke(
        userId: String,
        fileSizeInBytes: Long,
    ): Flow<Either<Unit, ValidateStorageSpaceForNewFileUploadError>> {
        return userPlanRepository
            .getStoragePlanStateFlow(userId)
            .map { result ->
                when (result) {
                    is Either.Error -> Either.Error(error = UserPlanNotFound)
                    is Either.Success -> {
                        val userPlan = result.value

                        // Equality passes: usage 900, capacity 1000 and a 100-byte file give
                        // Success, while 101 bytes give NotEnoughSpace.
                        if (userPlan.usage + fileSizeInBytes <= userPlan.capacity) {
                            Either.Success(Unit)
                        } else {
                            Either.Error(error = NotEnoughSpace)
                        }
                    }
                }
            }
    }
}
