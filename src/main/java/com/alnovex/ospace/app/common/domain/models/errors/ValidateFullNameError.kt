/*
 * Full-name validation failures; TooShort carries the required minimum length.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface ValidateFullNameError {
    data object IsEmpty: ValidateFullNameError
    data class TooShort(val minLength: Int): ValidateFullNameError
}
