/*
 * Runs the change-password screen. A single collector, started in init, reads intents from the
 * userIntent channel and launches a separate coroutine for each ChangePassword request, so the
 * collector is free for the next intent while a request is in flight. Each request checks
 * connectivity, then checks the new password and its repetition, then calls AuthRepository. It
 * publishes Idle, Error or PasswordChangedSuccessfully through the state StateFlow.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import com.alnovex.ospace.app.core.util.MatchedPasswordException
import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.repository.AuthRepository
import com.alnovex.ospace.app.feature_settings.domian.models.ChangePasswordRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val authRepository: AuthRepository
) : ViewModel() {
    /**
     * With an unlimited buffer, send never suspends, and intents wait in the queue until the
     * collector takes them. A flow made by consumeAsFlow can be collected only once, so
     * handleIntent must run just once.
     */
    val userIntent = Channel<ChangePasswordIntent>(Channel.UNLIMITED)

    private val _state = MutableStateFlow<ChangePasswordState>(ChangePasswordState.Idle)
    val state: StateFlow<ChangePasswordState> = _state

    init {
        handleIntent()
    }

    private fun handleIntent() { // use for handel intent.
        viewModelScope.launch {
            // This collect call suspends for the life of viewModelScope. Two quick intents start
            // two coroutines, and whichever writes state last decides what the screen shows.
            userIntent.consumeAsFlow().collect {
                when (it) {
                    is ChangePasswordIntent.ChangePassword -> resetPassword(it.data)
                }
            }
        }
    }

    private fun resetPassword(resetPasswordData: ChangePasswordRequest) {
        viewModelScope.launch {
            // Resetting to Idle before each request, and letting the UI see it, means a repeated
            // Error or success value is emitted again, and the result stays until the next request.
            _state.value = ChangePasswordState.Idle
            yield()
            if (!NetworkUtil.isConnected()) {
                _state.value = ChangePasswordState.Error(NoInternetAvailableException().message!!)
                return@launch
            }

            try {
                // A password that fails validatePassword throws, and so does a mismatch such as
                // "abc123" against "abc124". The same catch turns both failures into an Error that
                // carries the exception's message.
                ValidationUtil.validatePassword(resetPasswordData.newPassword)
                if (resetPasswordData.newPassword != resetPasswordData.repeatedPassword)
                    throw MatchedPasswordException()
            } catch (e: Exception) {
                _state.value = ChangePasswordState.Error(e.message!!)
                return@launch
            }

            // Only Success and Error change the state. Any other Resource result leaves the state
            // at the Idle set at the start.
            when (val result = authRepository.changePassword(resetPasswordData)) {
                is Resource.Success -> {
                    _state.value = ChangePasswordState.PasswordChangedSuccessfully
                }
                is Resource.Error -> {
                    _state.value = ChangePasswordState.Error(result.error?.message!!)
                }

                else -> {}
            }
        }
    }
}
