/*
 * Lists the ways a sign-up attempt can fail as a sealed hierarchy, so a `when` over SignUpError
 * must cover every case. Cases for invalid fields wrap the matching validator error as `reason`,
 * while the other cases carry no detail.
 */
package com.alnovex.ospace.app.auth.domain.models.errors

import com.alnovex.ospace.app.common.domain.models.errors.ValidateEmailError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateFullNameError
import com.alnovex.ospace.app.common.domain.models.errors.ValidatePasswordError
import com.alnovex.ospace.app.common.domain.models.errors.ValidateUsernameError

sealed interface SignUpError {
    data class EmailIsNotValid(val reason: ValidateEmailError) : SignUpError
    data object EmailIsAlreadyInUse : SignUpError

    data class UsernameIsNotValid(val reason: ValidateUsernameError) : SignUpError
    data object UsernameIsAlreadyInUse : SignUpError

    data class FullNameIsNotValid(val reason: ValidateFullNameError) : SignUpError

    data class PasswordIsNotValid(val reason: ValidatePasswordError) : SignUpError
    data object PasswordsDoNotMatch : SignUpError

    /**
     * Only this case carries free text, a `message` for failures that no other case describes.
     */
    data class Unknown(val message: String) : SignUpError
    data object NoInternet : SignUpError
}
