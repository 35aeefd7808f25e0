/*
 * Keeps the change-device screen's state and turns user intents into state updates and a
 * background email request. onIntent is the only entry point: EmailChanged replaces the stored
 * email, and SendChangeDeviceEmail launches a coroutine that sends the email currently held in
 * state. The screen observes uiState and collects uiEventsChannel.
 */
package com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.auth.domain.usecases.SendDeviceChangeEmailUseCase
import com.alnovex.ospace.app.common.presentation.utils.UiText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChangeDeviceViewModel @Inject constructor(
    private val sendEmailForDeviceChange: SendDeviceChangeEmailUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(ChangeDeviceUiState())
    /**
     * Read-only view of the state; only this class writes the backing flow.
     */
    val uiState: StateFlow<ChangeDeviceUiState>
        get() = _uiState

    /**
     * The channel is unbuffered, and receiveAsFlow gives each event to a single collector, so an
     * event is consumed once and not replayed.
     */
    private val _uiEventsChannel = Channel<ChangeDeviceUiEvent>()
    val uiEventsChannel: Flow<ChangeDeviceUiEvent> = _uiEventsChannel.receiveAsFlow()

    fun onIntent(intent: ChangeDeviceUiIntent) {
        when (intent) {
            is ChangeDeviceUiIntent.EmailChanged -> {
                _uiState.update {
                    it.copy(
                        email = intent.email
                    )
                }
            }
            ChangeDeviceUiIntent.SendChangeDeviceEmail -> sendChangeDeviceEmail()
        }
    }

    private fun sendChangeDeviceEmail() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            // The email is read here, after loading is set, so edits made while the request runs
            // do not change what is sent.
            val error = sendEmailForDeviceChange(_uiState.value.email)
            // A null result clears emailError, and a non-null message becomes a DynamicString;
            // loading ends in both cases.
            _uiState.update { it.copy(isLoading = false, emailError = error?.let(UiText::DynamicString)) }
        }
    }
}
