/*
 * Sole failure reported when a phone number cannot be parsed.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface PhoneNumberParserError {
    object InvalidPhoneNumber : PhoneNumberParserError
}
