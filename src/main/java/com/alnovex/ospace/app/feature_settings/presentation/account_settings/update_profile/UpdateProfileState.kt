/*
 * Profile update screen states: Idle before and between requests, ProfileUpdated on success, and
 * Error with text to show.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile

sealed class UpdateProfileState {
    object Idle : UpdateProfileState()
    object ProfileUpdated : UpdateProfileState()
    data class Error(val message: String) : UpdateProfileState()
}
