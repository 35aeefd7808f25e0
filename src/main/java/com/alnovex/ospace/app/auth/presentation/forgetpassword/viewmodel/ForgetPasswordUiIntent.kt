/*
 * Lists the two actions the forgotten-password screen sends; being sealed, a when over them can
 * cover every case without an else.
 */
package com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel

/**
 * User actions sent to ForgetPasswordViewModel; the send carries no data and uses the email in
 * state.
 */
sealed interface ForgetPasswordUiIntent {

    /**
     * Carries the field's new text as the user typed it.
     */
    data class EmailChanged(val email: String) : ForgetPasswordUiIntent

    data object SendResetPasswordEmail : ForgetPasswordUiIntent
}
