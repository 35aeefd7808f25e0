/*
 * Turns intents sent into an unbounded channel into view states for the plans and usage screen.
 * One coroutine, started at construction, reads intents in order and handles each in turn. Loading
 * runs in its own coroutine, so that reader keeps taking intents while the repository call is in
 * flight. A tab picked while no plans are loaded is held in pendingTabTag, and it wins over the
 * load request's tab when the plans arrive.
 */
package com.alnovex.ospace.app.feature_settings.presentation.plans_usage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_settings.domian.repository.SettingsRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow

@HiltViewModel
class PlansUsageViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * UNLIMITED capacity lets senders enqueue without suspending; intents wait here until the
     * collector reads them.
     */
    val intentChannel = Channel<PlansUsageIntent>(Channel.UNLIMITED)

    private val _viewState = MutableStateFlow<PlansUsageViewState>(PlansUsageViewState.Idle)
    val viewState: StateFlow<PlansUsageViewState>
        get() = _viewState

    private var pendingTabTag: String? = null

    init {

        viewModelScope.launch {

            intentChannel.consumeAsFlow().collect { intent ->
                if (intent is PlansUsageIntent.LoadPlans) {

                    loadPlans(intent.tabTag, intent.uid)


                } else if (intent is PlansUsageIntent.UpdateSelectedTab) {

                    updateSelectedTab(intent.tabTag)
                }
            }
        }
    }

    private fun updateSelectedTab(tabTag: String) {
        // Tab changes before plans have loaded are remembered and applied once they load.
        if (viewState.value is PlansUsageViewState.PlansLoaded) {
            val currentPlans = viewState.value as PlansUsageViewState.PlansLoaded
            _viewState.value = currentPlans.copy(tagTab = tabTag)
        } else {
            pendingTabTag = tabTag
        }
    }

    private fun loadPlans(tabTag: String, uid: String) {
        // Clearing first drops any tab chosen before this load was requested, while a tab chosen
        // during the load still applies.
        pendingTabTag = null
        viewModelScope.launch {
            _viewState.value = PlansUsageViewState.PlansLoading

            when (val result = settingsRepository.loadUserPlans(uid)) {
                is Resource.Success -> {
                    // Example: LoadPlans("usage") followed by UpdateSelectedTab("plans") before
                    // the result arrives gives PlansLoaded with tab "plans".
                    _viewState.value =
                        PlansUsageViewState.PlansLoaded(pendingTabTag ?: tabTag, result.data!!)
                    pendingTabTag = null
                }

                is Resource.Error -> {
                    _viewState.value =
                        PlansUsageViewState.Error(result.error?.message ?: "Unknown error")
                }
            }
        }
    }
}
