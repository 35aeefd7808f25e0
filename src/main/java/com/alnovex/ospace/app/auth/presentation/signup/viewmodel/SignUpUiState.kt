/*
 * Immutable snapshot of the sign-up form: each field's text paired with a nullable error message,
 * plus a loading flag.
 */
package com.alnovex.ospace.app.auth.presentation.signup.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

data class SignUpUiState(
    val fullName: String = "",
    val fullNameError: UiText? = null,
    val username: String = "",
    val usernameError: UiText? = null,
    val email: String = "",
    val emailError: UiText? = null,
    val password: String = "",
    val passwordError: UiText? = null,
    val repeatedPassword: String = "",
    val repeatedPasswordError: UiText? = null,
    val isLoading: Boolean = false
) {
    /**
     * Returns a copy with all five error fields set to null, keeping entered text and isLoading
     * unchanged.
     */
    fun resetErrors() = copy(
        fullNameError = null,
        usernameError = null,
        emailError = null,
        passwordError = null,
        repeatedPasswordError = null
    )
}
