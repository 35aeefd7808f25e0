/*
 * States the view model emits to the change-password screen: Idle, success, or an Error carrying a
 * message.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password

sealed class ChangePasswordState {
    object Idle : ChangePasswordState()
    object PasswordChangedSuccessfully : ChangePasswordState()
    data class Error(val message: String) : ChangePasswordState()

}
