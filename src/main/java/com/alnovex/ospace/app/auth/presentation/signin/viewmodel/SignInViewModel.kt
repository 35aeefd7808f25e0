/*
 * Drives the sign-in screen. It turns UI intents into changes of a single state flow and into
 * one-off events sent through a channel. Typing updates the email and password fields
 * synchronously. Each sign-in attempt runs in viewModelScope: it raises the loading flag, calls
 * the email/password or Google use case, and then either sends a success event or maps the error
 * to a field error, a global error or a snackbar. It clears the loading flag last.
 */
package com.alnovex.ospace.app.auth.presentation.signin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.models.errors.SignInError
import com.alnovex.ospace.app.auth.domain.usecases.SignInWithEmailAndPasswordUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SignInWithGoogleUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.presentation.utils.UiText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SignInViewModel @Inject constructor(
  val signInWithEmailAndPasswordUseCase: SignInWithEmailAndPasswordUseCase,
  val signInWithGoogleUseCase: SignInWithGoogleUseCase,
) : ViewModel() {
  /**
   * Changes go through update, so edits from concurrently running sign-in coroutines don't
   * overwrite each other.
   */
  private val _uiState = MutableStateFlow(SignInUiState())
  val uiState: StateFlow<SignInUiState> = _uiState

  /**
   * A default Channel has no buffer, so send suspends until the screen collects the event.
   * receiveAsFlow hands each event to one collector only, so events are not replayed the way state
   * is.
   */
  private val _uiEventsChannel = Channel<SignInUiEvent>()
  val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

  fun onIntent(intent: SignInUiIntent) {
    when (intent) {
      is SignInUiIntent.EmailChanged -> _uiState.update { it.copy(email = intent.email) }
      is SignInUiIntent.PasswordChanged -> _uiState.update { it.copy(password = intent.password) }
      is SignInUiIntent.SignInWithGoogle -> signInWithGoogleIdToken(intent.googleIdToken)
      SignInUiIntent.SignInWithCredentials -> signInWithEmailAndPassword()
    }
  }

  private fun signInWithEmailAndPassword() {
    viewModelScope.launch {
      // Loading and error reset go into one update, so the UI sees them in one emission.
      // Credentials are then read from the current state rather than passed in.
      _uiState.update { it.resetErrors().copy(isLoading = true) }
      val email = _uiState.value.email
      val password = _uiState.value.password
      when (val result = signInWithEmailAndPasswordUseCase(email = email, password = password)) {
        is Either.Success -> _uiEventsChannel.send(SignInUiEvent.SignedInSuccessfully)
        is Either.Error -> handleLoginError(result.error)
      }
      // This runs only after the success event has been received or the error has been handled, so
      // loading stays true while a send is waiting for a collector.
      _uiState.update { it.copy(isLoading = false) }
    }
  }

  private fun signInWithGoogleIdToken(googleIdToken: String) {
    viewModelScope.launch {
      // The Google token is passed straight to the use case; the typed email and password are not
      // used here.
      _uiState.update { it.copy(isLoading = true) }
      when (val result = signInWithGoogleUseCase(googleIdToken)) {
        is Either.Success -> _uiEventsChannel.send(SignInUiEvent.SignedInSuccessfully)
        is Either.Error -> handleLoginError(result.error)
      }
      _uiState.update { it.copy(isLoading = false) }
    }
  }

  /**
   * This is suspend because the snackbar branches send on the channel. Lookup, format and ban
   * errors go to the email field, and a wrong password goes to the password field.
   */
  private suspend fun handleLoginError(error: SignInError) {
    when (error) {
      SignInError.EmailNotExist -> _uiState.update { it.copy(emailError = UiText.StringResource(R.string.error_we_cant_find_user_with_email)) }
      SignInError.PhoneNumberNotExist -> _uiState.update { it.copy(emailError = UiText.StringResource(R.string.error_we_cant_find_user_with_phone_number)) }
      SignInError.EmailIsNotValid -> _uiState.update { it.copy(emailError = UiText.StringResource(R.string.error_email_invalid_format)) }
      SignInError.PhoneNumberIsNotValid -> _uiState.update { it.copy(emailError = UiText.StringResource(R.string.error_phone_number_invalid)) }
      SignInError.WrongPassword -> _uiState.update { it.copy(passwordError = UiText.StringResource(R.string.error_wrong_password)) }
      SignInError.AccountIsBanned -> _uiState.update { it.copy(emailError = UiText.StringResource(R.string.error_account_is_banned)) }
      // Device authorization failures concern no single field, so they go to globalError.
      SignInError.DeviceNotAuthorized -> _uiState.update { it.copy(globalError = UiText.StringResource(R.string.error_device_is_not_allowed)) }
      SignInError.OtherDevicesAreAuthorized -> _uiState.update { it.copy(globalError = UiText.StringResource(R.string.error_cant_login_with_multiple_devices)) }
      // The remaining errors are one-off snackbar events rather than state. Unknown shows its own
      // message as a dynamic string.
      SignInError.EmailIsAlreadyInUse -> _uiEventsChannel.send(
        SignInUiEvent.ShowSnackbar(UiText.StringResource(R.string.error_email_already_registered))
      )

      SignInError.ExpiredToken -> _uiEventsChannel.send(
        SignInUiEvent.ShowSnackbar(UiText.StringResource(R.string.error_expired_token))
      )

      SignInError.NoInternet -> _uiEventsChannel.send(
        SignInUiEvent.ShowSnackbar(UiText.StringResource(R.string.error_no_internet))
      )

      is SignInError.Unknown -> _uiEventsChannel.send(
        SignInUiEvent.ShowSnackbar(UiText.DynamicString(error.message))
      )
    }
  }

}
