/*
 * Drives the forget-password screen. The UI passes intents to onIntent, which either stores the
 * typed email or starts a reset request in viewModelScope. The request reads the stored email,
 * clears any old error, sets loading and calls the use case. Success and unknown failures go out
 * as one-shot snackbar events through a channel. Known failures become an email-field error in the
 * state flow, and loading is reset once the result has been handled.
 */
package com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.models.errors.SendPasswordResetEmailError
import com.alnovex.ospace.app.auth.domain.usecases.SendPasswordResetEmailUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ForgetPasswordViewModel @Inject constructor(
    private val sendPasswordResetEmailUseCase: SendPasswordResetEmailUseCase
) : ViewModel() {

    /**
     * Single source of screen state, exposed read-only as uiState so it can only be changed inside
     * this class.
     */
    private val _uiState = MutableStateFlow(ForgetPasswordUiState())
    val uiState: StateFlow<ForgetPasswordUiState> = _uiState
    /**
     * A default Channel is a rendezvous channel: send suspends until a collector takes the event.
     * Each event reaches one collector once and, unlike state, is not replayed to a new collector.
     */
    private val _uiEventsChannel = Channel<ForgetPasswordUiEvent>()
    val uiEventsChannel: Flow<ForgetPasswordUiEvent> = _uiEventsChannel.receiveAsFlow()

    /**
     * Routes each UI action either to a state change or to the reset request.
     */
    fun onIntent(intent: ForgetPasswordUiIntent) {
        when (intent) {
            is ForgetPasswordUiIntent.EmailChanged -> {
                _uiState.update { it.copy(email = intent.email) }
            }

            ForgetPasswordUiIntent.SendResetPasswordEmail -> {
                sendResetPasswordEmail()
            }
        }
    }

    private fun sendResetPasswordEmail() {
        viewModelScope.launch {
            // The email is captured when the coroutine starts, so edits made while the request
            // runs do not change the address that is sent.
            val email = uiState.value.email
            // Clearing emailError here removes a stale message from an earlier attempt as soon as
            // a retry begins.
            _uiState.update {
                it.copy(emailError = null, isLoading = true)
            }
            // Known failures arrive as Either.Error rather than as exceptions. Success only queues
            // a snackbar and leaves the email and error fields unchanged.
            when (val either = sendPasswordResetEmailUseCase(email)) {
                is Either.Success -> {
                    _uiEventsChannel.send(
                        ForgetPasswordUiEvent.ShowSnackbar(
                            message = UiText.StringResource(R.string.password_reset_email_sent)
                        )
                    )
                }

                is Either.Error -> {
                    // Known errors, including no connection, are shown inline under the email
                    // field rather than as a snackbar.
                    when (val error = either.error) {
                        SendPasswordResetEmailError.AccountNotExist -> {
                            _uiState.update {
                                it.copy(
                                    emailError = UiText.StringResource(R.string.error_we_cant_find_user_with_email)
                                )
                            }
                        }

                        SendPasswordResetEmailError.EmailNotValid -> {
                            _uiState.update {
                                it.copy(
                                    emailError = UiText.StringResource(R.string.error_email_invalid_format)
                                )
                            }
                        }

                        SendPasswordResetEmailError.NoInternet -> {
                            _uiState.update {
                                it.copy(
                                    emailError = UiText.StringResource(R.string.error_no_internet)
                                )
                            }
                        }

                        is SendPasswordResetEmailError.Unknown -> {
                            // Unknown errors have no string resource, so their message is wrapped
                            // as a DynamicString and shown in a snackbar.
                            _uiEventsChannel.send(
                                ForgetPasswordUiEvent.ShowSnackbar(
                                    message = UiText.DynamicString(error.message)
                                )
                            )
                        }
                    }
                }
            }
            // Runs after any handled result. Because send suspends until the event is collected,
            // loading stays true until the screen has received the snackbar.
            _uiState.update { it.copy(isLoading = false) }
        }
    }
}
