/*
 * Turns intents from the view into screen states for the reset-password flow. One collector,
 * started in init, reads intents from an unlimited channel and dispatches each one to validation
 * or reset. Both of those launch their own coroutines, so their work can overlap. Validation
 * checks connectivity, runs the use case, publishes the result and then returns to Idle, while the
 * reset publishes success after a fixed pause.
 */
package com.alnovex.ospace.app.feature_auth.presentation.reset_password

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.models.ResetPasswordRequest
import com.alnovex.ospace.app.feature_auth.domain.repository.AuthRepository
import com.alnovex.ospace.app.feature_auth.domain.use_case.ValidateResetPasswordDataUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
    private val validateResetPasswordDataUseCase: ValidateResetPasswordDataUseCase,
    private val authRepository: AuthRepository
) : ViewModel() {

    /**
     * Holds the country chosen in the form, starting from Country.default. Assigning value
     * directly requires the main thread.
     */
    val selectedCountry: MutableLiveData<Country> = MutableLiveData(Country.default)

    /**
     * Unlimited capacity means a send never suspends. consumeAsFlow allows only one collection,
     * and handleIntent performs it.
     */
    val userIntent = Channel<ResetPasswordIntent>(Channel.UNLIMITED)
    private val _state = MutableStateFlow<ResetPasswordState>(ResetPasswordState.Idle)
    val state: StateFlow<ResetPasswordState> get() = _state

    init {
        handleIntent()
    }

    fun changeCountry(newCountry: Country) {
        selectedCountry.value = newCountry
    }

    private fun handleIntent() {
        viewModelScope.launch {
            userIntent.consumeAsFlow().collect { intent ->
                when (intent) {
                    is ResetPasswordIntent.ValidateResetPasswordData -> validateData(intent.data)
                    is ResetPasswordIntent.ResetPassword ->resetPassword(intent.data)
                }
            }
        }
    }

    internal fun validateData(data: ResetPasswordRequest) {
        viewModelScope.launch {
            // Offline users get the no-internet message without the use case being called. The !!
            // throws if that exception has no message.
            if (!NetworkUtil.isConnected()) {
                _state.value =
                    ResetPasswordState.Error(NoInternetAvailableException().message!!)
                return@launch
            }

            val response = validateResetPasswordDataUseCase(data)

            when (response) {
                is Resource.Success -> {
                    _state.value =
                        ResetPasswordState.ValidResetPasswordInfo(data)
                }
                is Resource.Error -> {
                    // Uses a generic text when either the error or its message is null.
                    _state.value =
                        ResetPasswordState.Error(response.error?.message ?: "Unknown error occurred")
                }
            }

            // Resetting to Idle after every outcome lets the same state be emitted again; the short
            // delay lets collectors see the outcome first, since StateFlow conflates values.
            delay(50)
            _state.value = ResetPasswordState.Idle
        }
    }

    internal fun resetPassword(data: ResetPasswordRequest) {
        viewModelScope.launch {
            // After one second the state becomes ResetSuccessfully and stays there, because this
            // path does not return to Idle.
            delay(1000)
            // no request is sent; success is reported after the delay
            _state.value =
                ResetPasswordState.ResetSuccessfully
        }
    }

}
