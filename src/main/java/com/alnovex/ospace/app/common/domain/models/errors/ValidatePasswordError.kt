/*
 * Password validation failures; only TooShort carries data, the required minimum length.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface ValidatePasswordError {
    data object IsEmpty: ValidatePasswordError
    data object NotStrongEnough: ValidatePasswordError
    data class TooShort(val minLength: Int): ValidatePasswordError
}
