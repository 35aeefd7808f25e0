/*
 * Immutable state of the change-device form: the entered email, optional error text and a loading
 * flag, starting empty, error-free and idle.
 */
package com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

data class ChangeDeviceUiState(
    val email: String = "",
    val emailError: UiText? = null,
    val isLoading: Boolean = false
)
