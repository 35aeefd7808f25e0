/*
 * Turns queued intents into user loads. A coroutine started in init drains userIntent and launches
 * a separate fetch for each LoadUserData. Each fetch checks connectivity first, then writes the
 * mapped user into user. Failures only move state to Error, and a successful load never resets
 * state back to Idle.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.data.remote.dtos.toUser
import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AccountSettingsViewModel @Inject constructor(
    private val appRepository: AppRepository
) : ViewModel() {

    /**
     * Unlimited capacity means sends never suspend; consumeAsFlow permits a single collection,
     * which handleIntent provides.
     */
    val userIntent = Channel<AccountSettingsIntent>(Channel.UNLIMITED)

    private val _state = MutableStateFlow<AccountSettingsState>(AccountSettingsState.Idle)
    val state: StateFlow<AccountSettingsState>
        get() = _state

    val user = MutableStateFlow<User?>(null)

    init {
        handleIntent()
    }

    private fun handleIntent() {
        viewModelScope.launch {
            userIntent.consumeAsFlow().collect {
                when(it) {
                    is AccountSettingsIntent.LoadUserData -> {
                        // Each load runs in its own coroutine, so draining continues during a
                        // fetch and overlapping loads may finish in any order.
                        loadUserData(it.uid)
                    }
                }
            }
        }
    }

    private fun loadUserData(uid: String) {
        viewModelScope.launch {
            // Without a connection, no repository call is made and state carries the exception's
            // message.
            if(!NetworkUtil.isConnected()) {
                _state.value = AccountSettingsState.Error(NoInternetAvailableException().message!!)
                return@launch
            }

            try {
                // A null result from the repository throws NullPointerException through !!, and
                // the catch below turns it into an Error state.
                user.value = appRepository.getUserById(uid)!!.toUser()
            }catch (e: Exception) {
                // A caught exception with a null message is reported by its string form.
                _state.value = AccountSettingsState.Error(e.message ?: e.toString())
            }
        }
    }
}
