/*
 * Turns a raw phone number string into a PhoneNumber, or a PhoneNumberParserError when it cannot
 * be parsed.
 */
package com.alnovex.ospace.app.common.domain.repositories

import com.alnovex.ospace.app.common.domain.models.PhoneNumber
import com.alnovex.ospace.app.common.domain.models.errors.PhoneNumberParserError
import com.alnovex.ospace.app.common.domain.utils.Either

interface PhoneNumberParser {

    fun parse(phoneNumber: String): Either<PhoneNumber, PhoneNumberParserError>

}
