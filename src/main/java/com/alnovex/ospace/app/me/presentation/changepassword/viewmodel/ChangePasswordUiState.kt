/*
 * Holds the change-password form: three inputs, each with an optional error, and a loading flag;
 * the defaults describe an empty, idle form.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

data class ChangePasswordUiState(
    val currentPassword: String = "",
    val currentPasswordError: UiText? = null,
    val newPassword: String = "",
    val newPasswordError: UiText? = null,
    val confirmPassword: String = "",
    val confirmPasswordError: UiText? = null,
    val isLoading: Boolean = false,
) {
    /**
     * Returns a copy with every field error cleared, keeping the inputs and isLoading unchanged.
     */
    fun resetErrors() =
        copy(
            currentPasswordError = null,
            newPasswordError = null,
            confirmPasswordError = null,
        )
}
