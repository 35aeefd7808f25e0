/*
 * The form sends plain values: each field edit carries that field's whole new text, and
 * ChangePassword carries nothing, so the view model submits from the values it already holds.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.viewmodel

/**
 * What the change-password form sends to its view model: an edit of one of the three fields, or
 * the submit.
 */
sealed interface ChangePasswordUiIntent {
    data class CurrentPasswordChanged(val value: String) : ChangePasswordUiIntent
    data class NewPasswordChanged(val value: String) : ChangePasswordUiIntent
    data class ConfirmPasswordChanged(val value: String) : ChangePasswordUiIntent
    data object ChangePassword : ChangePasswordUiIntent
}
