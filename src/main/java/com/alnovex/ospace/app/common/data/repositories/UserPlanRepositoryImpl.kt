/*
 * Exposes a user's storage plan state, bandwidth plan state and plan limit status as live flows
 * backed by Firestore. Each method listens to the snapshots of a reference from a helper keyed by
 * uid. It maps each snapshot to a DTO and then to a domain model, and wraps the result in
 * Either.Success. A failure in the stream is logged and emitted as one Either.Error built from the
 * throwable, after which that flow completes.
 */
package com.alnovex.ospace.app.common.data.repositories

import android.util.Log
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import com.alnovex.ospace.app.common.data.dtos.UserBandwidthPlanStateDto
import com.alnovex.ospace.app.common.data.dtos.UserPlanLimitStatusDto
import com.alnovex.ospace.app.common.data.dtos.UserStoragePlanStateDto
import com.alnovex.ospace.app.common.data.dtos.toUserBandwidthPlanState
import com.alnovex.ospace.app.common.data.dtos.toUserPlanLimitStatus
import com.alnovex.ospace.app.common.data.dtos.toUserStoragePlanState
import com.alnovex.ospace.app.common.data.utils.userBandwidthState
import com.alnovex.ospace.app.common.data.utils.userPlanLimitStatus
import com.alnovex.ospace.app.common.data.utils.userStorageState
import com.alnovex.ospace.app.common.domain.models.UserBandwidthPlanState
import com.alnovex.ospace.app.common.domain.models.UserPlanLimitStatus
import com.alnovex.ospace.app.common.domain.models.UserStoragePlanState
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.UserPlanRepository
import com.alnovex.ospace.app.common.domain.utils.Either
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Holds only the Firestore instance and caches nothing, so each collection of a returned flow
 * starts its own snapshot listener.
 */
internal class UserPlanRepositoryImpl(
    private val database: FirebaseFirestore,
) : UserPlanRepository {
    override fun getStoragePlanStateFlow(uid: String): Flow<Either<UserStoragePlanState, DataError.NetworkError>> {
        // When toObject returns null, mapNotNull drops that snapshot. A missing storage document
        // therefore emits nothing rather than an error, and collectors simply keep waiting.
        return database
            .userStorageState(uid = uid)
            .snapshots()
            .mapNotNull { snapshot ->
                snapshot.toObject(UserStoragePlanStateDto::class.java)?.toUserStoragePlanState()
            }
            .map<UserStoragePlanState, Either<UserStoragePlanState, DataError.NetworkError>> { Either.Success(it) }
            .catch { error ->
                currentCoroutineContext().ensureActive()
                // The preceding ensureActive call rethrows if the collector was cancelled, so
                // cancellation is not logged or reported as a network error.
                Log.e(TAG, "Error getting storage plan state", error)
                emit(Either.Error(DataError.NetworkError.fromThrowable(error)))
            }
    }

    override fun getBandwidthPlanStateFlow(uid: String): Flow<Either<UserBandwidthPlanState, DataError.NetworkError>> {
        // As with storage, a snapshot that gives no DTO is skipped rather than turned into a
        // default value.
        return database
            .userBandwidthState(uid = uid)
            .snapshots()
            .mapNotNull { snapshot ->
                snapshot.toObject(UserBandwidthPlanStateDto::class.java)?.toUserBandwidthPlanState()
            }
            .map<UserBandwidthPlanState, Either<UserBandwidthPlanState, DataError.NetworkError>> { Either.Success(it) }
            .catch { error ->
                currentCoroutineContext().ensureActive()
                // Cancellation is filtered out above, so only real stream failures reach this log
                // and the emitted error.
                Log.e(TAG, "Error getting bandwidth plan state", error)
                emit(Either.Error(DataError.NetworkError.fromThrowable(error)))
            }
    }

    override fun getLimitStatusFlow(uid: String): Flow<Either<UserPlanLimitStatus, DataError.NetworkError>> {
        // Unlike the other two methods, a missing or unmappable limit document falls back to both
        // limits being false. mapNotNull never drops anything here, so every snapshot yields a
        // value.
        return database
            .userPlanLimitStatus(uid = uid)
            .snapshots()
            .mapNotNull { snapshot ->
                snapshot.toObject(UserPlanLimitStatusDto::class.java)?.toUserPlanLimitStatus()
                    ?: UserPlanLimitStatus(isStorageLimitReached = false, isBandwidthLimitReached = false)
            }
            .map<UserPlanLimitStatus, Either<UserPlanLimitStatus, DataError.NetworkError>> { Either.Success(it) }
            .catch { error ->
                currentCoroutineContext().ensureActive()
                Log.e(TAG, "Error getLimitStatusFlow", error)
                emit(Either.Error(DataError.NetworkError.fromThrowable(error)))
            }
    }

    companion object {
        private const val TAG = "UserPlanRepositoryImpl"
    }
}
