/*
 * Sealed set of change-password UI events; PasswordChanged is its single member.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.viewmodel

sealed interface ChangePasswordUiEvent {
    object PasswordChanged : ChangePasswordUiEvent
}
