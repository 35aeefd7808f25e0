/*
 * Holds the screen's states: Idle at the start, or Error with a message.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings

sealed class AccountSettingsState {
    object Idle : AccountSettingsState()
    data class Error(val message: String) : AccountSettingsState()
}
