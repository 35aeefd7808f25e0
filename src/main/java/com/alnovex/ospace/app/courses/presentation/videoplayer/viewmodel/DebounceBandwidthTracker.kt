/*
 * Counts bytes reported by a video player and keeps the pending count in DataStore so it survives
 * restarts. After a quiet period it sends that count to Firestore as increments on a per-user
 * state document and a per-session document. init must run first: it creates the session document
 * and stores its id in state, then loads the persisted pending bytes and starts watching the
 * plan's limit status. onBytesTransferred adds to the pending count, saves it and restarts a delay
 * job; when the delay ends, the pending bytes move into the running total, are written out and are
 * cleared. All parts share one MutableStateFlow.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.alnovex.ospace.app.common.data.utils.userBandwidthSession
import com.alnovex.ospace.app.common.data.utils.userBandwidthState
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase
import com.alnovex.ospace.app.common.domain.utils.Constants.DEBOUNCE_TIME_MILLIS
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.common.presentation.utils.toHumanReadableSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import kotlin.math.pow

/**
 * All background work, including the debounce, save and init jobs, is launched in coroutineScope.
 */
internal class DebounceBandwidthTracker(
    private val coroutineScope: CoroutineScope,
    private val localStorage: DataStore<Preferences>,
    private val database: FirebaseFirestore,
    private val userId: String,
    private val getPlanStateFlowUseCase: GetPlanStateFlowUseCase,
    private val debounceIntervalMillis: Long = DEBOUNCE_TIME_MILLIS
) {
    /**
     * isLimitReached starts true, so the state reports the limit as reached until the plan flow
     * first delivers a success.
     */
    data class BandwidthUsageState(
        val fetchBandwidthPlanError: UiText? = null,
        val isFetchingBandwidthPlan: Boolean = false,
        val usageDocId: String = "",
        val accumulatedBytes: Long = 0L,        // Bytes waiting to be written & reset
        val totalUsedBandwidth: Long = 0L,     // The total known usage for the session/document
        val isLimitReached: Boolean = true
    )

    private val _state = MutableStateFlow(value = BandwidthUsageState())
    internal val state = _state.asStateFlow()

    private var debounceJob: Job? = null

    /**
     * Prefixing the key with userId gives each user a separate pending count in the same
     * DataStore.
     */
    private val preferencesKey = longPreferencesKey(name = "${userId}_accumulatedBytes")

    companion object {
        private const val TAG = "BandwidthTracker"
        // With this at 0, retryCount >= MAX_RETRIES holds on the first failure, so a failed batch
        // is logged and not retried.
        private const val MAX_RETRIES = 0
    }

    /**
     * Returns the same read-only flow that state exposes.
     */
    fun getState() : StateFlow<BandwidthUsageState> {
        return state
    }


    /**
     * The session document is set up before the two child jobs start, so usageDocId is either set
     * or known to have failed by then. The two children then run concurrently.
     */
    fun init() {
        coroutineScope.launch {
            initializeUserBandwidthSession()
            launch { loadAccumulatedBytes() }
            launch { observeInstructorBandwidthPlan() }
        }
    }

    private suspend fun initializeUserBandwidthSession() {
        try {
            // Suspends until writes queued locally by Firestore have been acknowledged by the
            // backend.
            database.waitForPendingWrites().await()

            val userBandwidthSessionDocRef = database.userBandwidthSession(
                uid = userId
            )
            val data = mapOf(
                "usage" to 0,
                "createdAt" to FieldValue.serverTimestamp()
            )

            userBandwidthSessionDocRef
                .set(data)
                .await()

            // The reference's id becomes usageDocId, which updateDatabaseWithRetry later passes
            // back as sessionId to reach the same document.
            _state.update {
                it.copy(
                    usageDocId = userBandwidthSessionDocRef.id
                )
            }
        } catch(ex: Exception) {
            // On failure usageDocId stays empty, so later flushes skip the database but still
            // clear the pending bytes.
            Log.e(TAG, "Failed to initialize bandwidth session", ex)
        }
    }

    private suspend fun observeInstructorBandwidthPlan() {
        // Collection lasts as long as the limit flow does, so this child job keeps init's
        // coroutine alive.
        getPlanStateFlowUseCase.limitStatusFlow(uid = userId)
            .collectLatest { result ->
                when(result) {
                    is Either.Success -> {
                        val planLimitExceeded = result.value

                        Log.d(
                            TAG,
                            "Received limit status: $planLimitExceeded"
                        )

                        _state.update {
                            it.copy(
                                fetchBandwidthPlanError = null,
                                isLimitReached = planLimitExceeded.isBandwidthLimitReached
                            )
                        }
                    }
                    is Either.Error -> {
                        // An error keeps the previous isLimitReached value and only records the
                        // message.
                        _state.update {
                            it.copy(
                                fetchBandwidthPlanError = UiText.DynamicString(value = "Error while fetching instructor bandwidth plan")
                            )
                        }
                    }
                }
            }
    }

    private suspend fun loadAccumulatedBytes() {
        try {
            // Reads one snapshot of preferences; a missing key yields 0.
            val preferences = localStorage.data.first()

            _state.update {
                it.copy(
                    accumulatedBytes = preferences[preferencesKey] ?: 0L
                )
            }

            Log.d(TAG, "Loaded accumulated bytes: ${_state.value.accumulatedBytes} (${_state.value.accumulatedBytes.toHumanReadableSize()})")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to load accumulated bytes", e)
        }
    }


    /**
     * Each call restarts the timer, so bursts collapse into one flush. With a 2000 ms interval,
     * calls at 0 ms and 1500 ms give a single flush at 3500 ms covering both amounts.
     */
    fun onBytesTransferred(bytesTransferred: Int) {
        _state.update {
            it.copy(
                accumulatedBytes = it.accumulatedBytes + bytesTransferred
            )
        }
        saveAccumulatedBytes()

        // Cancelling the earlier timer stops it from flushing a partial count.
        debounceJob?.cancel()

        debounceJob = coroutineScope.launch {
            delay(debounceIntervalMillis)
            Log.d(TAG, "Debounce time elapsed ($debounceIntervalMillis ms). Processing update.")

            processUpdateSafely()
        }
    }

    private fun saveAccumulatedBytes() {
        // NonCancellable replaces the scope's Job, so the save is not tied to the scope's
        // cancellation. The value is read when the block runs, so the latest count is written.
        coroutineScope.launch(Dispatchers.IO + NonCancellable) {
            try {
                localStorage.edit { preferences ->
                    preferences[preferencesKey] = _state.value.accumulatedBytes
                }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save accumulated bytes", e)
            }
        }
    }

    private suspend fun processUpdateSafely() {
        // A zero count means there is nothing to write, so the database is not touched.
        if (_state.value.accumulatedBytes <= 0) {
            Log.d(TAG, "No accumulated bytes to process.")
            return
        }

        Log.d(
            TAG,
            "Updating total used bandwidth. Current: ${_state.value.totalUsedBandwidth} (${_state.value.totalUsedBandwidth.toHumanReadableSize()}), " +
                    "Adding: ${_state.value.accumulatedBytes} (${_state.value.accumulatedBytes.toHumanReadableSize()})")

        // The running total grows here, before the write, whether or not the write later succeeds.
        _state.update {
            it.copy(
                totalUsedBandwidth = it.totalUsedBandwidth + it.accumulatedBytes
            )
        }

        // The amount is captured after the total update so it matches what was added.
        val bytesToUpdateInDb = _state.value.accumulatedBytes

        updateDatabaseWithRetry(
            totalBytes = bytesToUpdateInDb
        )


        // The count is cleared after the write attempt and saved as 0, so a restart does not send
        // these bytes again.
        _state.update {
            it.copy(
                accumulatedBytes = 0L
            )
        }
        saveAccumulatedBytes()
    }

    private suspend fun updateDatabaseWithRetry(
        totalBytes: Long,
        retryCount: Int = 0
    ) {
        // With no session document, no write is attempted.
        if (_state.value.usageDocId.isEmpty()) return

        withContext(Dispatchers.IO + NonCancellable) {
            try {
                // Both increments go in one batch, so the state and session usage change together
                // or not at all. FieldValue.increment adds on the server rather than overwriting.
                database.runBatch { batch ->
                    val userBandwidthStateDocRef = database.userBandwidthState(
                        uid = userId
                    )
                    val userBandwidthSessionDocRef = database.userBandwidthSession(
                        uid = userId,
                        sessionId = _state.value.usageDocId
                    )

                    batch.update(
                        userBandwidthStateDocRef,
                        "usage",
                        FieldValue.increment(totalBytes)
                    )

                    batch.update(
                        userBandwidthSessionDocRef,
                        "usage",
                        FieldValue.increment(totalBytes)
                    )
                }
                    .await()

                Log.d(TAG, "Database updated with bytes: $totalBytes (${totalBytes.toHumanReadableSize()})")
            } catch (ex: Exception) {
                if (retryCount >= MAX_RETRIES) {
                    Log.e(
                        TAG,
                        "Failed to update database after $MAX_RETRIES attempts. Data might be lost.",
                        ex
                    )
                    return@withContext
                }

                // The delay doubles with each attempt: retryCount 0, 1 and 2 give 1000, 2000 and
                // 4000 ms.
                val delayTime = 1000L * 2.0.pow(retryCount).toLong()
                Log.e(
                    TAG,
                    "Failed to update database, retrying in ${delayTime}ms... Attempt: ${retryCount + 1}",
                    ex
                )
                delay(delayTime)
                // The retry keeps the same byte amount and passes the next count.
                updateDatabaseWithRetry(totalBytes, retryCount + 1)
            }
        }
    }

    /**
     * Flushes pending bytes at once instead of waiting for the debounce timer.
     */
    suspend fun finalize() {
        processUpdateSafely()
    }
}
