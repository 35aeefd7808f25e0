/*
 * Holds the change-password form state and runs the password change through the injected use case.
 * Text-field intents copy the typed value into the state flow. The ChangePassword intent launches
 * a coroutine that clears earlier errors, marks loading, and calls the use case with the values
 * then in state. On success it sends a one-time PasswordChanged event on the channel. On failure
 * it turns the error into a string resource on one form field. Callers render from uiState and
 * collect uiEventsChannel for one-off events.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.models.errors.ChangePasswordError
import com.alnovex.ospace.app.auth.domain.usecases.ChangePasswordUseCase
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val changePasswordUseCase: ChangePasswordUseCase,
) : ViewModel() {

    /**
     * The mutable state is private, and uiState exposes it read-only, so only onIntent and
     * changePassword can change the form.
     */
    private val _uiState = MutableStateFlow(ChangePasswordUiState())
    val uiState: StateFlow<ChangePasswordUiState> = _uiState.asStateFlow()

    /**
     * A Channel built with no arguments is a rendezvous channel, so send suspends until a
     * collector takes the event. Through receiveAsFlow, each event reaches only one collector.
     */
    private val _uiEventsChannel = Channel<ChangePasswordUiEvent>()
    val uiEventsChannel: Flow<ChangePasswordUiEvent> = _uiEventsChannel.receiveAsFlow()

    fun onIntent(intent: ChangePasswordUiIntent) {
        when (intent) {
            is ChangePasswordUiIntent.CurrentPasswordChanged -> {
                // Typing changes only the field value. Any error message already shown stays until
                // the next submit, because only changePassword clears errors.
                _uiState.value = _uiState.value.copy(currentPassword = intent.value)
            }
            is ChangePasswordUiIntent.NewPasswordChanged -> {
                _uiState.value = _uiState.value.copy(newPassword = intent.value)
            }
            is ChangePasswordUiIntent.ConfirmPasswordChanged -> {
                _uiState.value = _uiState.value.copy(confirmPassword = intent.value)
            }
            is ChangePasswordUiIntent.ChangePassword -> {
                changePassword()
            }
        }
    }

    private fun changePassword() {
        viewModelScope.launch {
            // Clearing errors first means a message from the previous attempt never survives next
            // to the new outcome. isLoading stays true until one of the result branches resets it.
            _uiState.update { it.resetErrors().copy(isLoading = true) }
            // The three passwords are read from uiState at the moment of the call, after the reset
            // above. The use case therefore sees whatever the fields held when this coroutine ran.
            when (
                val result = changePasswordUseCase(
                    currentPassword = uiState.value.currentPassword,
                    newPassword = uiState.value.newPassword,
                    confirmPassword = uiState.value.confirmPassword,
                )
            ) {
                is Either.Success -> {
                    // Loading is cleared before send. Send may suspend until the event is
                    // collected, so clearing it afterwards could leave the form showing loading
                    // during that wait.
                    _uiState.update { it.copy(isLoading = false) }
                    _uiEventsChannel.send(ChangePasswordUiEvent.PasswordChanged)
                }
                is Either.Error -> {
                    // Loading is turned off once for every error. Each branch below then sets
                    // exactly one error field.
                    _uiState.update { it.copy(isLoading = false) }
                    when (result.error) {

                        is ChangePasswordError.CurrentPasswordIsWrong -> {
                            _uiState.update {
                                it.copy(currentPasswordError = UiText.StringResource(R.string.error_wrong_password))
                            }
                        }

                        is ChangePasswordError.PasswordsDoNotMatch -> {
                            _uiState.update {
                                it.copy(confirmPasswordError = UiText.StringResource(R.string.error_passwords_do_not_match))
                            }
                        }

                        is ChangePasswordError.UserDisabled -> {
                            _uiState.update {
                                // Disabled-account, missing-user and unknown errors are not tied
                                // to one input, yet they are all placed on the confirm-password
                                // field.
                                it.copy(confirmPasswordError = UiText.StringResource(R.string.error_account_is_banned))
                            }
                        }

                        is ChangePasswordError.UserNotFound -> {
                            _uiState.update {
                                it.copy(confirmPasswordError = UiText.StringResource(R.string.error_account_is_deleted))
                            }
                        }

                        is ChangePasswordError.Unknown -> {
                            _uiState.update {
                                it.copy(confirmPasswordError = UiText.StringResource(R.string.error_unknown_error_happened))
                            }
                        }
                        // This branch has no `is`, so it matches by equality against that single
                        // value rather than by type.
                        ChangePasswordError.CurrentPasswordIsEmpty -> {
                            _uiState.update {
                                it.copy(currentPasswordError = UiText.StringResource(R.string.error_password_cant_be_empty))
                            }
                        }

                        is ChangePasswordError.NewPasswordIsNotValid -> {
                            // A new-password failure carries a nested reason. Each of the three
                            // reasons sets its own message on newPasswordError.
                            when (val reason = result.error.reason) {
                                is ValidatePasswordError.IsEmpty -> {
                                    _uiState.update {
                                        it.copy(newPasswordError = UiText.StringResource(R.string.error_password_cant_be_empty))
                                    }
                                }
                                is ValidatePasswordError.NotStrongEnough -> {
                                    _uiState.update {
                                        it.copy(newPasswordError = UiText.StringResource(R.string.error_password_not_strong_enough))
                                    }
                                }

                                is ValidatePasswordError.TooShort -> {
                                    _uiState.update {
                                        // TooShort passes minLength as a format argument to the
                                        // string resource. For example, a reason with minLength 8
                                        // yields the too-short message formatted with 8.
                                        it.copy(
                                            newPasswordError = UiText.StringResource(
                                                R.string.error_password_too_short,
                                                reason.minLength,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
