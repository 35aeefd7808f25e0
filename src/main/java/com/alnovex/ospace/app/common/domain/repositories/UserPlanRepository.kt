/*
 * Gives a user's plan data as three flows keyed by uid: storage plan state, bandwidth plan state
 * and limit status. Each element is an Either, so a network failure shows up as an Error element
 * in the stream and callers must handle both branches.
 */
package com.alnovex.ospace.app.common.domain.repositories

import com.alnovex.ospace.app.common.domain.models.UserBandwidthPlanState
import com.alnovex.ospace.app.common.domain.models.UserPlanLimitStatus
import com.alnovex.ospace.app.common.domain.models.UserStoragePlanState
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.utils.Either
import kotlinx.coroutines.flow.Flow

interface UserPlanRepository {

    fun getStoragePlanStateFlow(
        uid: String
    ): Flow<Either<UserStoragePlanState, DataError.NetworkError>>

    fun getBandwidthPlanStateFlow(
        uid: String
    ): Flow<Either<UserBandwidthPlanState, DataError.NetworkError>>

    fun getLimitStatusFlow(
        uid: String
    ): Flow<Either<UserPlanLimitStatus, DataError.NetworkError>>

}
