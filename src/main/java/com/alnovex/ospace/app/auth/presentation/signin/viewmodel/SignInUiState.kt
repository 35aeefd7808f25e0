/*
 * Immutable sign-in screen state: the entered fields, their errors, a global error and a loading
 * flag.
 */
package com.alnovex.ospace.app.auth.presentation.signin.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

data class SignInUiState(
    val email: String = "",
    val emailError: UiText? = null,
    val password: String = "",
    val passwordError: UiText? = null,
    val globalError: UiText? = null,
    val isLoading: Boolean = false
) {
    /**
     * Returns a copy with all three errors cleared; the inputs and the loading flag stay
     * unchanged.
     */
    fun resetErrors() = this.copy(
        emailError = null,
        passwordError = null,
        globalError = null
    )
}
