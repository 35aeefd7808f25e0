/*
 * Relays three per-user plan flows from the repository: storage state, bandwidth state and limit
 * status. Success emissions pass through unchanged, while each repository error is logged with its
 * reason and re-emitted as Either.Error(Unit). Callers therefore learn only that a value failed,
 * never why. The mapping and logging run per emission, only while a collector is active.
 */
package com.alnovex.ospace.app.common.domain.usecases

import com.alnovex.ospace.app.common.domain.models.UserBandwidthPlanState
import com.alnovex.ospace.app.common.domain.models.UserPlanLimitStatus
import com.alnovex.ospace.app.common.domain.models.UserStoragePlanState
import com.alnovex.ospace.app.common.domain.repositories.UserPlanRepository
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.logError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPlanStateFlowUseCase(private val userPlanRepository: UserPlanRepository) {
    /**
     * The uid goes straight to the repository, and an Error emission is converted rather than
     * thrown, so this mapping never ends the flow.
     */
    fun storagePlanFlow(uid: String): Flow<Either<UserStoragePlanState, Unit>> = userPlanRepository
        .getStoragePlanStateFlow(uid)
        .map { either ->
            when (either) {
                is Either.Success -> either
                is Either.Error -> {
                    logError("Error getting storage plan state: ${either.error.reasonMessage}")
                    // Unit replaces the repository error, so the reason text logged above is its
                    // only trace.
                    Either.Error(Unit)
                }
            }
        }

    /**
     * Same conversion as storagePlanFlow, applied to bandwidth state.
     */
    fun bandwidthPlanFlow(uid: String): Flow<Either<UserBandwidthPlanState, Unit>> = userPlanRepository
        .getBandwidthPlanStateFlow(uid)
        .map { either ->
            when (either) {
                is Either.Success -> either
                is Either.Error -> {
                    logError("Error getting bandwidth plan state: ${either.error.reasonMessage}")
                    Either.Error(Unit)
                }
            }
        }

    /**
     * Same conversion again, applied to the plan's limit status.
     */
    fun limitStatusFlow(uid: String): Flow<Either<UserPlanLimitStatus, Unit>> = userPlanRepository
        .getLimitStatusFlow(uid)
        .map { either ->
            when (either) {
                is Either.Success -> either
                is Either.Error -> {
                    logError("Error getting limit status: ${either.error.reasonMessage}")
                    Either.Error(Unit)
                }
            }
        }
}
