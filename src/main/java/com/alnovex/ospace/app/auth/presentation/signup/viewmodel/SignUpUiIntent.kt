/*
 * User actions from the sign-up screen: one intent per form field carrying its new text, plus one
 * asking to sign up.
 */
package com.alnovex.ospace.app.auth.presentation.signup.viewmodel

sealed interface SignUpUiIntent {

    data class FullNameChanged(val fullName: String) : SignUpUiIntent

    data class UsernameChanged(val username: String) : SignUpUiIntent

    data class EmailChanged(val email: String) : SignUpUiIntent

    data class PasswordChanged(val password: String) : SignUpUiIntent

    /**
     * Shares its simple name with the navigation route object, so a file importing both must
     * qualify one.
     */
    data object SignUp : SignUpUiIntent

    data class RepeatedPasswordChanged(
        val repeatedPassword: String
    ) : SignUpUiIntent
}
