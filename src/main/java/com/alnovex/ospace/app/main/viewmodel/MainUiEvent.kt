/*
 * Events for the main screen: navigate to login, or end session with title and body.
 */
package com.alnovex.ospace.app.main.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface MainUiEvent {
    data object NavigateToLogin : MainUiEvent
    data class EndSession(val title: UiText, val body: UiText) : MainUiEvent
}
