/*
 * Hilt-provided view model for the notifications list. It exposes lasting state as a StateFlow and
 * one-off events as a flow backed by a channel. The screen reads uiState, collects the event flow
 * and passes user actions to onIntent.
 */
package com.alnovex.ospace.app.me.presentation.notifications.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

@HiltViewModel
class NotificationsListViewModel @Inject constructor(

) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationsListUiState())
    val uiState: StateFlow<NotificationsListUiState> = _uiState.asStateFlow()

    /**
     * A default Channel is a rendezvous channel, so send suspends until a collector takes the
     * event, and receiveAsFlow hands each event to one collector only.
     */
    private val _uiEventsChannel = Channel<NotificationsListUiEvent>()
    val uiEventsChannel: Flow<NotificationsListUiEvent> = _uiEventsChannel.receiveAsFlow()

    fun onIntent(intent: NotificationsListUiIntent) {

    }
}
