/*
 * Closed set of the ways a password change can fail; since it is sealed, a when expression over it
 * can cover every case without an else branch.
 */
package com.alnovex.ospace.app.auth.domain.models.errors

import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError

sealed interface ChangePasswordError {
    data object CurrentPasswordIsEmpty : ChangePasswordError
    data object CurrentPasswordIsWrong : ChangePasswordError
    data object PasswordsDoNotMatch : ChangePasswordError
    /**
     * The only case that carries data: it wraps the password-validation failure for the new
     * password.
     */
    data class NewPasswordIsNotValid(val reason: ValidatePasswordError) : ChangePasswordError
    data object UserNotFound : ChangePasswordError
    data object UserDisabled : ChangePasswordError
    data object Unknown : ChangePasswordError
}
