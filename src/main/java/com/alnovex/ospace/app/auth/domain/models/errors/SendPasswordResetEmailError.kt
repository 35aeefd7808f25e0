/*
 * Closed set of the ways sending a password-reset email can fail.
 */
package com.alnovex.ospace.app.auth.domain.models.errors

sealed interface SendPasswordResetEmailError {
    data object EmailNotValid : SendPasswordResetEmailError
    data object AccountNotExist : SendPasswordResetEmailError
    data object NoInternet : SendPasswordResetEmailError
    /**
     * The only case here with data, a free-form message string.
     */
    data class Unknown(val message: String) : SendPasswordResetEmailError
}
