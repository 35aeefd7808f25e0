/*
 * Defines the view model's intents; the only one loads a user by uid.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings

sealed class AccountSettingsIntent {
    data class LoadUserData(val uid: String) : AccountSettingsIntent()
}
