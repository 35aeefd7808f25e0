/*
 * Backs the "me" overview screen by filling one MeOverviewUiState from three concurrent
 * coroutines: a one-time profile load, plus storage and bandwidth plan-state streams keyed by the
 * uid of the first session value. Each successful result replaces its slice of the state and
 * clears that slice's fetching flag, while failed results leave the state unchanged. A sign-out
 * intent cancels the three observer jobs before launching the sign-out use case, so no further
 * state updates follow it.
 */
package com.alnovex.ospace.app.me.presentation.overview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthUserProfileUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SignOutUseCase
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.me.presentation.overview.uimodels.toUserBandwidthPlanStateUi
import com.alnovex.ospace.app.me.presentation.overview.uimodels.toUserProfileUi
import com.alnovex.ospace.app.me.presentation.overview.uimodels.toUserStoragePlanStateUi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MeOverviewViewModel @Inject constructor(
    private val getAuthUserProfileUseCase: GetAuthUserProfileUseCase,
    private val getPlanStateFlowUseCase: GetPlanStateFlowUseCase,
    private val signOutUseCase: SignOutUseCase,
    private val sessionManager: LocalSessionManager
) : ViewModel() {

    /**
     * All writes go through update, which retries its copy atomically, so concurrent observers
     * never overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(MeOverviewUiState())
    val uiState: StateFlow<MeOverviewUiState> = _uiState.asStateFlow()

    /**
     * Created with no capacity argument, so this is a rendezvous channel, and receiveAsFlow hands
     * each event to only one collector.
     */
    private val _uiEventsChannel = Channel<MeOverviewUiEvent>()
    val uiEventsChannel: Flow<MeOverviewUiEvent> = _uiEventsChannel.receiveAsFlow()

    /**
     * These handles are public and mutable, and they are kept only so that SignOut can cancel the
     * observers.
     */
    var profileObserverJob: Job? = null
    var storagePlanStateObserverJob: Job? = null
    var bandwidthPlanStateObserverJob: Job? = null

    init {
        // Wait for the current session, then start the observers for its user
        viewModelScope.launch {
            // first() suspends until the session emits and then reads one uid, so a later session
            // change does not restart the observers.
            val uid = sessionManager.sessionFlow.first().uid
            // Each observer is a child of the enclosing launch, so a long-running collection does
            // not block the others.
            profileObserverJob = launch {
                observeUserProfile()
            }
            storagePlanStateObserverJob = launch {
                observeStoragePlanState(uid)
            }

            bandwidthPlanStateObserverJob = launch {
                observeBandwidthPlanState(uid)
            }
        }
    }

    fun onIntent(intent: MeOverviewUiIntent) {
        when (intent) {
            MeOverviewUiIntent.SignOut -> {
                // The three jobs are assigned only after the first session value arrives, so before
                // then there is nothing to cancel.
                profileObserverJob?.cancel()
                storagePlanStateObserverJob?.cancel()
                bandwidthPlanStateObserverJob?.cancel()
                // This coroutine is separate from the cancelled jobs, so the cancellations above
                // do not stop the sign-out.
                viewModelScope.launch {
                    signOutUseCase()
                }
            }
        }
    }

    private suspend fun observeUserProfile() {
        // Despite the name, this is a single call, not a stream; the profile is loaded once and
        // isFetchingUserProfile stays true if it fails.
        val userProfile = getAuthUserProfileUseCase.invoke()
        if (userProfile is Either.Success) {
            val userProfileUi = userProfile.value.toUserProfileUi()
            _uiState.update { it.copy(userProfile = userProfileUi, isFetchingUserProfile = false) }
        }
    }

    private suspend fun observeStoragePlanState(uid: String) {
        // When a value fails, it is ignored, and isFetchingStoragePlanState stays true until the
        // first success arrives.
        getPlanStateFlowUseCase.storagePlanFlow(uid).collectLatest { data ->
            if (data is Either.Success) {
                val planState = data.value
                _uiState.update {
                    it.copy(isFetchingStoragePlanState = false, storagePlanState = planState.toUserStoragePlanStateUi())
                }
            }
        }
    }

    private suspend fun observeBandwidthPlanState(uid: String) {
        // Mirrors the storage observer, but writes the bandwidth fields of the shared state
        // instead.
        getPlanStateFlowUseCase.bandwidthPlanFlow(uid).collectLatest { data ->
            if (data is Either.Success) {
                val planState = data.value
                _uiState.update {
                    it.copy(
                        bandwidthPlanState = planState.toUserBandwidthPlanStateUi(),
                        isFetchingBandwidthPlanState = false
                    )
                }
            }
        }
    }
}
