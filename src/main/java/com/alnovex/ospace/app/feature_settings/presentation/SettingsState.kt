/*
 * Models the settings screen's four states: idle, loading, an error carrying a message, or loaded
 * data holding the user, plan and pending group count.
 */
package com.alnovex.ospace.app.feature_settings.presentation

import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.core.domain.models.UserPlan

sealed class SettingsState {
    object Idle: SettingsState()
    object DataLoading: SettingsState()
    data class DataLoaded(
        val user: User,
        val userPlan: UserPlan,
        val pendingGroupCount: Long
    ): SettingsState()
    data class Error(val message: String): SettingsState()
}
