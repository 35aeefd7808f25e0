/*
 * Declares the one intent the settings screen handles: loading data for a user id.
 */
package com.alnovex.ospace.app.feature_settings.presentation

sealed class SettingsIntent {
    data class LoadData(val userId: String) : SettingsIntent()
}
