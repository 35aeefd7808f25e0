/*
 * Email validation failures: empty input is kept apart from bad format.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface ValidateEmailError {
    data object IsEmpty: ValidateEmailError
    data object InvalidFormat: ValidateEmailError
}
