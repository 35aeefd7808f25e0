/*
 * Phone number validation failures: empty input versus an invalid number.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface ValidatePhoneNumberError {
    data object PhoneNumberIsEmpty : ValidatePhoneNumberError
    data object InvalidPhoneNumber : ValidatePhoneNumberError
}
