/*
 * Runs the profile edit screen with the same intent-and-state pattern. One collector, started in
 * init, reads UpdateUserProfile intents from an unlimited channel and launches a coroutine for
 * each one. Each request resets state to Idle, checks connectivity, validates firstName and calls
 * AppRepository. On success it writes the new names into the MutableStateFlow<User?> supplied by
 * the caller before it sets ProfileUpdated. That order means anything reacting to ProfileUpdated
 * already sees the updated user.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_settings.domian.models.UpdateProfileRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@HiltViewModel
class UpdateProfileViewModel @Inject constructor(
    private val appRepository: AppRepository
) : ViewModel() {

    val userIntent = Channel<UpdateProfileIntent>(Channel.UNLIMITED)

    private val _state = MutableStateFlow<UpdateProfileState>(UpdateProfileState.Idle)
    val state: StateFlow<UpdateProfileState> = _state

    /**
     * Starts with Country.default.
     */
    private val _selectedCountry = MutableLiveData<Country>(Country.default)
    /**
     * The inferred type is MutableLiveData, so holders of this property can also set the country,
     * not just observe it.
     */
    val selectedCountry = _selectedCountry

    init {
        handleIntent()
    }

    private fun handleIntent() { // use for handel intent.
        viewModelScope.launch {
            // A flow made by consumeAsFlow allows only one collector, so this collector must be
            // started just once, as init does.
            userIntent.consumeAsFlow().collect {
                when (it) {
                    is UpdateProfileIntent.UpdateUserProfile -> updateProfile(it.user, it.request)
                }
            }
        }
    }

    private fun updateProfile(user: MutableStateFlow<User?>, request: UpdateProfileRequest) {
        viewModelScope.launch {
            _state.value = UpdateProfileState.Idle
            // Suspending here lets collectors see Idle before the result. A repeated Error or
            // ProfileUpdated is therefore emitted again, not merged into the earlier equal value.
            yield()

            // With no connection, an Error is set and the call returns, so the state stays Error.
            if (!NetworkUtil.isConnected()) {
                _state.value = UpdateProfileState.Error(NoInternetAvailableException().message!!)
                return@launch
            }
            try {
                // Only firstName is checked; lastName goes to the repository as given. A
                // validation exception with no message turns into the fallback text.
                ValidationUtil.validateUsername(request.firstName)

            } catch (e: Exception) {
                _state.value = UpdateProfileState.Error(e.message ?: "Unknown error occurred")
                return@launch
            }

            when (val result = appRepository.updateUserProfile(request)) {
                is Resource.Success -> {
                    // If user.value is null, the safe call skips copy and the value stays null,
                    // but ProfileUpdated is still set. Any fields other than the two names keep
                    // their old values.
                    user.value = user.value?.copy(
                        firstName = request.firstName,
                        lastName = request.lastName
                    )
                    _state.value = UpdateProfileState.ProfileUpdated


                }

                is Resource.Error -> {
                    // A null error or a null message both produce the fallback text, so Error
                    // always carries a non-null string.
                    _state.value = UpdateProfileState.Error(result.error?.message ?: "Unknown error occurred")
                }

                else -> {}
            }
        }
    }
}
