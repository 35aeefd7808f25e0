/*
 * User actions sent to sign-in handling. SignInWithCredentials carries no fields, while the Google
 * intent carries an ID token that was obtained first.
 */
package com.alnovex.ospace.app.auth.presentation.signin.viewmodel

sealed interface SignInUiIntent {
    data class EmailChanged(val email: String) : SignInUiIntent
    data class PasswordChanged(val password: String) : SignInUiIntent
    data object SignInWithCredentials : SignInUiIntent
    data class SignInWithGoogle(val googleIdToken: String) : SignInUiIntent
}
