/*
 * Runs a phone-number verification screen. It keeps the phone number and verification code in a
 * state flow and passes them to the verification use case when asked. Each result becomes a field
 * error, a snackbar event, or a confirmation followed by a back-navigation event. The screen sends
 * user actions through onIntent, watches uiState for rendering and collects uiEventsChannel for
 * one-off events. Edits only change state; verification runs in viewModelScope, so it stops when
 * the ViewModel is cleared.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.usecases.VerifyPhoneNumberError
import com.alnovex.ospace.app.auth.domain.usecases.VerifyPhoneNumberUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.VerifyPhoneNumberRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VerifyPhoneNumberViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val verifyPhoneNumberUseCase: VerifyPhoneNumberUseCase
): ViewModel() {
    /**
     * The route's arguments are decoded from saved state, and its phone number seeds the initial
     * state.
     */
    private val args = savedStateHandle.toRoute<VerifyPhoneNumberRoute>()
    /**
     * Editing is allowed only when the route brings an empty number: "" gives allowPhoneNumberEdit
     * = true, and any non-empty number turns it off.
     */
    private val _uiState = MutableStateFlow(
        VerifyPhoneNumberUiState(
            phoneNumber = args.phoneNumber,
            allowPhoneNumberEdit = args.phoneNumber.isEmpty()
        )
    )
    val uiState: StateFlow<VerifyPhoneNumberUiState> = _uiState.asStateFlow()

    /**
     * The default channel has no buffer, so each send suspends until a collector takes the event.
     * receiveAsFlow hands each event to just one collector.
     */
    private val _uiEventsChannel = Channel<VerifyPhoneNumberUiEvent>()
    val uiEventsChannel: Flow<VerifyPhoneNumberUiEvent> = _uiEventsChannel.receiveAsFlow()

    /**
     * The screen's only entry point: two intents just copy input into state, and the third starts
     * verification with whatever state holds at that moment.
     */
    fun onIntent(intent: VerifyPhoneNumberUiIntent) {
        when(intent) {
            is VerifyPhoneNumberUiIntent.PhoneNumberChanged -> {
                _uiState.update { it.copy(phoneNumber = intent.phoneNumber) }
            }
            is VerifyPhoneNumberUiIntent.VerificationCodeChanged -> {
                _uiState.update { it.copy(verificationCode = intent.verificationCode) }
            }
            is VerifyPhoneNumberUiIntent.VerifyPhoneNumber -> {
                verifyPhoneNumber()
            }
        }
    }

    private fun verifyPhoneNumber() {
        viewModelScope.launch {
            // Errors from the last attempt are cleared and loading is set before the use case
            // runs, so old messages vanish while the user waits.
            _uiState.update {
                it.resetErrors().copy(
                    isLoading = true
                )
            }
            // These values are read after the update above, and the use case itself checks them,
            // reporting empty or invalid input as errors.
            val phoneNumber = _uiState.value.phoneNumber
            val verificationCode = _uiState.value.verificationCode
            when (val result = verifyPhoneNumberUseCase(phoneNumber, verificationCode)) {
                is Either.Success -> {
                    // This suspends until the screen collects the confirmation snackbar.
                    _uiEventsChannel.send(VerifyPhoneNumberUiEvent.ShowSnackbar(
                        message = UiText.StringResource(R.string.phone_number_verified)
                    ))
                    // Give the user a moment to see the confirmation before leaving
                    delay(1.seconds)
                }
                is Either.Error -> {
                    val error = result.error
                    // Loading is cleared first because every error branch below returns early and
                    // never reaches the final reset.
                    _uiState.update {
                        it.copy(isLoading = false)
                    }
                    // Each known error goes under one input: empty and invalid numbers under the
                    // phone field, and every code or chat lookup failure under the code field.
                    when(error) {
                        is VerifyPhoneNumberError.EmptyPhoneNumber -> {
                            _uiState.update {
                                it.copy(phoneNumberError = UiText.StringResource(R.string.error_phone_number_cant_be_empty))
                            }
                            // return@launch ends the coroutine here, so NavigateBack is never sent
                            // after an error.
                            return@launch
                        }
                        is VerifyPhoneNumberError.EmptyVerificationCode -> {
                            _uiState.update {
                                it.copy(verificationCodeError = UiText.StringResource(R.string.error_verification_code_cant_be_empty))
                            }
                            return@launch
                        }
                        is VerifyPhoneNumberError.InvalidPhoneNumber -> {
                            _uiState.update {
                                it.copy(phoneNumberError = UiText.StringResource(R.string.error_phone_number_invalid))
                            }
                            return@launch
                        }
                        is VerifyPhoneNumberError.InvalidVerificationCode -> {
                            _uiState.update {
                                it.copy(verificationCodeError = UiText.StringResource(R.string.error_verification_code_invalid))
                            }
                            return@launch
                        }
                        is VerifyPhoneNumberError.NoTelegramChatFound -> {
                            _uiState.update {
                                it.copy(verificationCodeError = UiText.StringResource(R.string.error_no_telegram_chat_found))
                            }
                            return@launch
                        }
                        is VerifyPhoneNumberError.VerificationCodeNotFound -> {
                            _uiState.update {
                                it.copy(verificationCodeError = UiText.StringResource(R.string.error_verification_code_not_found))
                            }
                            return@launch
                        }
                        is VerifyPhoneNumberError.VerificationCodeIncorrect -> {
                            _uiState.update {
                                it.copy(verificationCodeError = UiText.StringResource(R.string.error_verification_code_incorrect))
                            }
                            return@launch
                        }
                        is VerifyPhoneNumberError.Unknown -> {
                            // An unknown error has no field to attach to, so its message goes into
                            // a snackbar, and the field errors stay cleared.
                            _uiEventsChannel.send(VerifyPhoneNumberUiEvent.ShowSnackbar(
                                message = UiText.DynamicString("Error: ${error.message}")
                            ))
                            return@launch
                        }
                    }
                }
            }
            // Reached only on success, after the one-second pause; isLoading stays true through
            // that pause.
            _uiState.update {
                it.copy(
                    isLoading = false,
                )
            }
            // Tells the screen to leave. Like the snackbar, it waits until the screen collects it.
            _uiEventsChannel.send(VerifyPhoneNumberUiEvent.NavigateBack)
        }
    }
}
