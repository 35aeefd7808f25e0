/*
 * Turns settings intents, sent through an unbounded channel, into a sequence of screen states on a
 * StateFlow. A collector started at construction passes each LoadData intent to a coroutine that
 * fetches the user, plan and pending group count in parallel. Observers see DataLoading, then
 * either Error, or DataLoaded followed by Idle 50 ms later.
 */
package com.alnovex.ospace.app.feature_settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.data.remote.dtos.toUser
import com.alnovex.ospace.app.core.data.remote.dtos.toUserPlan
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.util.UnknownErrorException
import com.alnovex.ospace.app.feature_settings.domian.repository.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val appRepository: AppRepository,
    private val settingsRepository: SettingsRepository
): ViewModel() {

    /**
     * Unlimited capacity means send never suspends; consumeAsFlow allows a single collection,
     * which handleIntent makes.
     */
    val userIntent = Channel<SettingsIntent>(Channel.UNLIMITED)
    private val _state: MutableStateFlow<SettingsState> = MutableStateFlow(SettingsState.Idle)
    val state: StateFlow<SettingsState> = _state

    init {
        handleIntent()
    }


    private fun handleIntent() {
        viewModelScope.launch {
            // loadData only launches work and returns, so collection goes on at once and loads for
            // successive intents run concurrently.
            userIntent.consumeAsFlow().collect{ intents ->
                when(intents) {
                    is SettingsIntent.LoadData -> { loadData(intents.userId) }
                }
            }
        }
    }

    private fun loadData(userId: String) {

        viewModelScope.launch {

            _state.value = SettingsState.DataLoading

            // A null result ends the load with an Error state.
            val userInfo = async { appRepository.getUserById(userId)?.toUser()}
            val userPlan = async { appRepository.getUserPlan(userId)?.toUserPlan()}
            // A null count falls back to 0, so this fetch never leads to Error.
            val pendingGroupCount = async { settingsRepository.getPendingGroupsCount(userId).data ?: 0L }

            // If any fetch throws, this coroutine fails here and the state stays DataLoading.
            awaitAll(userInfo, userPlan, pendingGroupCount)

            val userInfoVal = userInfo.await()
            val userPlanVal = userPlan.await()
            if (userInfoVal == null || userPlanVal == null) {
                _state.value = SettingsState.Error(UnknownErrorException().message!!)
                return@launch
            }
            val groupCount = pendingGroupCount.await()


            _state.value = SettingsState.DataLoaded(userInfoVal, userPlanVal, groupCount)

            // Briefly expose the loaded data, then fall back to idle
            delay(50)
            // StateFlow keeps only the latest value, so a collector slower than 50 ms may see Idle
            // without ever seeing DataLoaded.
            _state.value = SettingsState.Idle

        }

    }

}
