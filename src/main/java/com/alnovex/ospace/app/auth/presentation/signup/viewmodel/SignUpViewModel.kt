/*
 * Holds the sign-up form's state and turns screen intents into state changes or a sign-up attempt.
 * Field edits copy one value into the SignUpUiState held in a StateFlow. The SignUp intent
 * launches a coroutine that resets errors, sets loading, snapshots the fields and calls the use
 * case. A failure becomes either an error text on the matching field or, for connectivity and
 * unknown failures, a one-off snackbar event; success sends a SignedUpSuccessfully event. Loading
 * is cleared after either outcome.
 */
package com.alnovex.ospace.app.auth.presentation.signup.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.models.errors.SignUpError
import com.alnovex.ospace.app.auth.domain.usecases.SignUpWithEmailAndPasswordUseCase
import com.alnovex.ospace.app.common.domain.models.errors.ValidateEmailError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateFullNameError
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateUsernameError
import com.alnovex.ospace.app.common.domain.utils.Either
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
class SignUpViewModel @Inject constructor(
    private val signUpWithEmailAndPasswordUseCase: SignUpWithEmailAndPasswordUseCase,
) : ViewModel() {

    /**
     * All writes go through update, which applies the lambda to the latest value, so concurrent
     * intents don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(SignUpUiState())
    val uiState: StateFlow<SignUpUiState> = _uiState

    /**
     * With default capacity this channel is rendezvous, so send suspends until a collector takes
     * the event. Because of receiveAsFlow, each event reaches one collector once and is not
     * replayed, unlike the state.
     */
    private val _uiEventsChannel = Channel<SignUpUiEvent>()
    val uiEventsChannel: Flow<SignUpUiEvent> = _uiEventsChannel.receiveAsFlow()

    /**
     * Field intents replace only their own value and leave existing error texts in place until the
     * next sign-up attempt.
     */
    fun onIntent(intent: SignUpUiIntent) {
        when (intent) {
            is SignUpUiIntent.FullNameChanged -> {
                _uiState.update { it.copy(fullName = intent.fullName) }
            }

            is SignUpUiIntent.UsernameChanged -> {
                _uiState.update { it.copy(username = intent.username) }
            }

            is SignUpUiIntent.EmailChanged -> {
                _uiState.update { it.copy(email = intent.email) }
            }

            is SignUpUiIntent.PasswordChanged -> {
                _uiState.update { it.copy(password = intent.password) }
            }

            is SignUpUiIntent.RepeatedPasswordChanged -> {
                _uiState.update { it.copy(repeatedPassword = intent.repeatedPassword) }
            }

            SignUpUiIntent.SignUp -> signUp()
        }
    }

    private fun signUp() {
        // Runs in viewModelScope, so the attempt is cancelled when the ViewModel is cleared; in
        // that case the closing isLoading update is not reached.
        viewModelScope.launch {
            // The reset and isLoading = true land in one update, so collectors see both together.
            _uiState.update {
                it.resetErrors().copy(isLoading = true)
            }

            // The inputs are captured once here, so edits made while the use case runs do not
            // change this attempt.
            val fullName = _uiState.value.fullName
            val username = _uiState.value.username
            val email = _uiState.value.email
            val password = _uiState.value.password
            val repeatedPassword = _uiState.value.repeatedPassword

            when (val either = signUpWithEmailAndPasswordUseCase(
                fullName = fullName,
                username = username,
                email = email,
                password = password,
                repeatedPassword = repeatedPassword,
            )) {
                is Either.Error -> {
                    val error = either.error
                    handleSignUpError(error)
                }

                is Either.Success -> {
                    // Suspends until the screen collects the event, so isLoading stays true until
                    // then.
                    _uiEventsChannel.send(SignUpUiEvent.SignedUpSuccessfully)
                }
            }

            // Reached after both branches, including after handleSignUpError's suspending sends.
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Must suspend because the NoInternet and Unknown cases send on the event channel; every other
     * case only writes one field's error into the state.
     */
    private suspend fun handleSignUpError(error: SignUpError) {
        when (error) {
            is SignUpError.UsernameIsAlreadyInUse -> {
                _uiState.update {
                    it.copy(
                        usernameError = UiText.StringResource(R.string.error_validate_username_taken),
                    )
                }
            }

            is SignUpError.EmailIsNotValid -> {
                handleEmailError(error.reason)
            }

            is SignUpError.FullNameIsNotValid -> {
                handleFullNameError(error.reason)
            }

            is SignUpError.PasswordIsNotValid -> {
                handlePasswordError(error.reason)
            }

            is SignUpError.UsernameIsNotValid -> {
                handleUsernameError(error.reason)
            }

            // A mismatch is shown on the repeat-password field, not on the first password field.
            SignUpError.PasswordsDoNotMatch -> {
                _uiState.update {
                    it.copy(
                        repeatedPasswordError = UiText.StringResource(R.string.error_passwords_do_not_match)
                    )
                }
            }

            SignUpError.EmailIsAlreadyInUse -> {
                _uiState.update {
                    it.copy(
                        emailError = UiText.StringResource(R.string.error_email_is_already_in_use)
                    )
                }
            }

            SignUpError.NoInternet -> {
                _uiEventsChannel.send(
                    SignUpUiEvent.ShowSnackbar(
                        UiText.StringResource(R.string.error_no_internet)
                    )
                )
            }

            is SignUpError.Unknown -> {
                // The failure's message is shown as raw text instead of a string resource.
                _uiEventsChannel.send(
                    SignUpUiEvent.ShowSnackbar(
                        UiText.DynamicString(error.message)
                    )
                )
            }
        }
    }

    /**
     * The when is exhaustive over the reason, so a new reason must be mapped here before this
     * compiles.
     */
    private fun handleEmailError(reason: ValidateEmailError) {
        val uiText = when (reason) {
            ValidateEmailError.IsEmpty -> UiText.StringResource(R.string.error_email_cant_be_empty)
            ValidateEmailError.InvalidFormat -> UiText.StringResource(R.string.error_email_invalid_format)
        }
        _uiState.update {
            it.copy(
                emailError = uiText,
            )
        }
    }

    private fun handleFullNameError(reason: ValidateFullNameError) {
        val uiText = when (reason) {
            ValidateFullNameError.IsEmpty -> UiText.StringResource(R.string.error_full_name_cant_be_empty)
            is ValidateFullNameError.TooShort -> UiText.StringResource(
                R.string.error_full_name_too_short,
                reason.minLength
            )
        }
        _uiState.update {
            it.copy(
                fullNameError = uiText,
            )
        }
    }

    private fun handlePasswordError(reason: ValidatePasswordError) {
        val uiText = when (reason) {
            ValidatePasswordError.IsEmpty -> UiText.StringResource(R.string.error_password_cant_be_empty)
            ValidatePasswordError.NotStrongEnough -> UiText.StringResource(R.string.error_password_not_strong_enough)
            is ValidatePasswordError.TooShort -> UiText.StringResource(
                R.string.error_password_too_short,
                reason.minLength
            )
        }
        _uiState.update {
            it.copy(
                passwordError = uiText,
            )
        }
    }

    private fun handleUsernameError(reason: ValidateUsernameError) {
        val uiText = when (reason) {
            ValidateUsernameError.InvalidFormat -> UiText.StringResource(R.string.error_username_invalid_format)
            is ValidateUsernameError.InvalidLength -> UiText.StringResource(
                R.string.error_username_invalid_length,
                reason.minLength,
                reason.maxLength
            )
            ValidateUsernameError.IsEmpty -> UiText.StringResource(R.string.error_username_cant_be_empty)
        }
        _uiState.update {
            it.copy(
                usernameError = uiText,
            )
        }
    }
}
