/*
 * Turns register-screen intents into state updates. Intents are queued on an unbounded channel and
 * read by one collector started at construction, which dispatches each to validation or
 * registration. Each handler sets a result state, then returns to Idle after a short pause. The
 * selected country is kept apart in LiveData, starting from Country.default.
 */
package com.alnovex.ospace.app.feature_auth.presentation.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.models.RegisterInfo
import com.alnovex.ospace.app.feature_auth.domain.repository.AuthRepository
import com.alnovex.ospace.app.feature_auth.domain.use_case.ValidateRegisterInfoUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val validateRegisterInfoUseCase: ValidateRegisterInfoUseCase,
    private val authRepository: AuthRepository
) : ViewModel() {
    private val _selectedCountry= MutableLiveData(Country.default)
    val selectedCountry : MutableLiveData<Country>
        get() = _selectedCountry

    fun changeCountry(newCountry : Country){
        _selectedCountry.value = newCountry
    }

    /**
     * Unlimited capacity means senders never suspend, and intents wait until the collector started
     * in init reads them; consumeAsFlow allows only that one collection.
     */
    val userIntent : Channel<RegisterIntent> = Channel(Channel.UNLIMITED)
    private val _state = MutableStateFlow<RegisterState>(RegisterState.Idle)

    val state : StateFlow<RegisterState>
        get() = _state

    private fun handleIntent(){
        viewModelScope.launch {
          // Each handler launches its own coroutine and returns at once, so the next intent is
          // read without waiting for the previous network call.
          userIntent.consumeAsFlow().collect{
              when(it){
                  is RegisterIntent.ValidateUserInfo -> {
                      validateUserInfo(it.registerInfo)
                  }
                  is RegisterIntent.RegisterUser ->{
                      register(it.registerInfo)
                  }
              }
          }
        }
    }

    private fun validateUserInfo(registerInfo: RegisterInfo){
        viewModelScope.launch{
            // With no connection this reports the exception's message and returns before the Idle
            // reset, so the error state stays in place.
            if(!NetworkUtil.isConnected()){
                _state.value = RegisterState.Error(NoInternetAvailableException().message!!)
                return@launch
            }
            val result = validateRegisterInfoUseCase.invoke(registerInfo)
            when(result){
                is Resource.Success -> {
                    _state.value = RegisterState.ValidUserInfo(registerInfo)
                }
                is Resource.Error ->  {
                    // A null error or null message falls back to fixed text, so the state always
                    // carries a string.
                    _state.value = RegisterState.Error(result.error?.message ?: "Unknown error occurred")
                }
            }
            // Reset shortly after the result so a StateFlow observer does not get the same
            // outcome again; the short delay lets collectors see the result first.
            delay(50)
            _state.value = RegisterState.Idle
        }
    }

    private fun register(registerInfo: RegisterInfo){
        // No connectivity check is made here, and failures are read from the Resource result.
        viewModelScope.launch{
            val result = authRepository.register(registerInfo)
            when(result){
                is Resource.Success -> {
                    _state.value = RegisterState.RegisteredSuccessfully
                }
                is Resource.Error ->  {
                    _state.value = RegisterState.Error(result.error?.message ?: "Unknown error occurred")
                }
            }
            delay(50)
            _state.value = RegisterState.Idle
        }
    }

    /**
     * Starts the single intent collector when the view model is created.
     */
    init{
        handleIntent()
    }
}
