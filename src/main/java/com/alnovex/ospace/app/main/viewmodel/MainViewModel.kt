/*
 * Listens to the authentication status stream and turns each status into either a live config sync
 * or a one-shot event for the UI. While the status is Active, fetchConfigs subscribes to one
 * Firestore document and copies its fields into the shared AppSession values, using defaults for
 * missing fields. The ended statuses are sent through a channel exposed as a flow, so each event
 * reaches a single collector.
 */
package com.alnovex.ospace.app.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthStatusFlowUseCase
import com.alnovex.ospace.app.auth.domain.usecases.IsUserLoggedInUseCase
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.common.presentation.utils.UiText
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class MainViewModel @Inject constructor(
    private val getAuthStatusFlowUseCase: GetAuthStatusFlowUseCase,
    private val appSession: AppSession,
    private val database: FirebaseFirestore,
    isUserLoggedInUseCase: IsUserLoggedInUseCase,
) : ViewModel() {

    /**
     * Holds the login result computed once when the view model is built; reading .value right away
     * yields a plain Boolean, so later login changes are not reflected here.
     */
    val isUserLoggedIn = MutableStateFlow(isUserLoggedInUseCase()).asStateFlow().value

    /**
     * A Channel created with no capacity is a rendezvous channel, so each send suspends until the
     * UI collects the event, and receiveAsFlow hands each event to exactly one collector.
     */
    private val _uiEventsChannel = Channel<MainUiEvent>()
    val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

    companion object {
        private const val TAG = "MainViewModel"
    }

    init {
        viewModelScope.launch {
            launch {
                // collectLatest cancels the block for the previous status when a new one arrives;
                // this is what stops the endless config listener started for Active once the
                // status changes.
                getAuthStatusFlowUseCase().collectLatest { status ->
                    when (status) {
                        // Suspends for as long as the snapshot listener runs, so the config sync
                        // lasts only until the next status.
                        SessionStatus.Active -> fetchConfigs()
                        // No event is sent while the session is suspended.
                        SessionStatus.Suspended -> {}
                        SessionStatus.Ended -> {
                            _uiEventsChannel.send(MainUiEvent.NavigateToLogin)
                        }

                        // Each ended-by variant sends the same title with a different body text.
                        SessionStatus.EndedByNewLogin -> {
                            _uiEventsChannel.send(
                                MainUiEvent.EndSession(
                                    title = UiText.StringResource(R.string.session_ended),
                                    body = UiText.StringResource(R.string.error_session_ended_new_login)
                                )
                            )
                        }

                        SessionStatus.EndedByOtherDevice -> {
                            _uiEventsChannel.send(
                                MainUiEvent.EndSession(
                                    title = UiText.StringResource(R.string.session_ended),
                                    body = UiText.StringResource(R.string.error_session_ended_new_device)
                                )
                            )
                        }

                        SessionStatus.EndedByEmulatorDetected -> {
                            _uiEventsChannel.send(
                                MainUiEvent.EndSession(
                                    title = UiText.StringResource(R.string.session_ended),
                                    body = UiText.StringResource(R.string.error_session_ended_emulator_detected)
                                )
                            )
                        }

                        // Unknown statuses are ignored.
                        SessionStatus.Unknown -> {}
                    }
                }
            }
        }
    }

    // Keeps the session settings in sync with the remote configs document.
    private suspend fun fetchConfigs() {
        // Any failure from the snapshot flow is captured and discarded, which ends the sync until
        // the next Active status.
        runCatching {
            database.collection("Configs").document("configs").snapshots().collect {
                // The field is read under the name cacheMultiplayer, and 0.2 is used when it is
                // absent.
                appSession.cacheMultiplier.value = it.getDouble("cacheMultiplayer") ?: 0.2
                appSession.networkMultiplier.value = it.getDouble("networkMultiplier") ?: 1.0
                // Stored as a double and truncated, so 250.7 becomes 250 ms; 300 ms is the
                // default.
                appSession.debounceTime.value = it.getDouble("debounceTime")?.toLong() ?: 300L
                // Read as a Long and narrowed to Int, with 96 as the default.
                appSession.androidMinimumRequiredVersion.value =
                    it.getLong("androidMinimumRequiredVersion")
                        ?.toInt() ?: 96
                appSession.askForPhoneNumber.value = it.getBoolean("askForPhoneNumber") ?: false
                appSession.forcePhoneNumberVerification.value =
                    it.getBoolean("forcePhoneNumberVerification") ?: false
            }
        }
    }
}
