package com.alnovex.ospace.app.feature_auth.presentation.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.util.EmulatorNotAllowedException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.use_case.LoginUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginUseCase: LoginUseCase
): ViewModel() {

    private val _selectedCountry = MutableLiveData(Country.default)
    val selectedCountry:MutableLiveData<Country> = _selectedCountry

    // Login UI State
    private val _loginUiState = MutableLiveData<LoginUiState>(LoginUiState.Empty)
    val loginUiState:LiveData<LoginUiState> = _loginUiState

    fun changeCountry(newCountry: Country) {
        _selectedCountry.value = newCountry
    }

    fun login(phoneNumber:String, password: String) {
        _loginUiState.value = LoginUiState.Loading
        // viewModelScope runs on the main dispatcher, so the direct value assignments below are
        // allowed. The call is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // The country is read when the coroutine runs, not when login was called.
            val country = selectedCountry.value!!
            val result = loginUseCase(phoneNumber, password, country)
            if (result is Resource.Success) {
                _loginUiState.value = LoginUiState.Success
            } else if (result is Resource.Error) {
                if (result.error is EmulatorNotAllowedException) {
                    _loginUiState.value = LoginUiState.EmulatorNotAllowed
                } else {
                    // A null error or a null message shows "Unknown error".
                    _loginUiState.value = LoginUiState.Error(result.error?.message ?: "Unknown error")
                }
            }
            // Resetting to Empty right after the result means an observer that rebinds, for
            // example after rotation, does not replay a one-shot outcome. The reset only happens
            // when an observer is active, since LiveData delivers just the latest value and an
            // inactive observer must still receive the outcome when it becomes active again.
            if (_loginUiState.hasActiveObservers()) {
                _loginUiState.value = LoginUiState.Empty
            }
        }
    }

    sealed class LoginUiState {
        object Empty: LoginUiState()
        object Loading: LoginUiState()
        object Success: LoginUiState()
        object EmulatorNotAllowed : LoginUiState()
        data class Error(val message: String): LoginUiState()
    }
}
