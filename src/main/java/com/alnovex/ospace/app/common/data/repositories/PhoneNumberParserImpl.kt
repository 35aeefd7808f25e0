/*
 * Turns a phone string into a PhoneNumber holding its E.164 form and region code, using the
 * injected libphonenumber PhoneNumberUtil. parse returns an Either. It is a Success only when the
 * library both parses the input and judges the number valid. A parse exception and a
 * parsed-but-invalid number both become InvalidPhoneNumber, so callers cannot tell the two cases
 * apart.
 */
package com.alnovex.ospace.app.common.data.repositories

import android.util.Log

import com.alnovex.ospace.app.common.domain.models.PhoneNumber
import com.alnovex.ospace.app.common.domain.models.errors.PhoneNumberParserError
import com.alnovex.ospace.app.common.domain.repositories.PhoneNumberParser
import com.alnovex.ospace.app.common.domain.utils.Either

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberParserImpl(
    private val phoneNumberUtil: PhoneNumberUtil
) : PhoneNumberParser {

    companion object {
        private const val TAG = "PhoneNumberParser"
    }

    override fun parse(phoneNumber: String): Either<PhoneNumber, PhoneNumberParserError> {
        return try {
            // Parse the phone number assuming Egypt ("EG") if the number
            // is not in E164 format.
            val parsed = phoneNumberUtil.parse(phoneNumber, "EG")
            // Parsing succeeds for many strings that are not real numbers in their region, so
            // validity is checked separately before anything is formatted.
            if (phoneNumberUtil.isValidNumber(parsed)) {
                // Format the number to E.164 format.
                val internationalFormat =
                    phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
                // Get the region code (e.g., "US", "EG", etc.)
                val regionCode = phoneNumberUtil.getRegionCodeForCountryCode(parsed.countryCode)
                // This local phoneNumber shadows the parameter only inside this branch; the log in
                // the else branch still prints the raw input string.
                val phoneNumber = PhoneNumber(internationalFormat, regionCode)
                Log.d(TAG, "Parsed phone number: $phoneNumber")
                Either.Success(phoneNumber)
            } else {
                Log.e(TAG, "Invalid phone number: $phoneNumber")
                Either.Error(PhoneNumberParserError.InvalidPhoneNumber)
            }
        } catch (e: NumberParseException) {
            Log.e(TAG, "Phone number parsing error: $e")
            Either.Error(PhoneNumberParserError.InvalidPhoneNumber)
        }
    }
}
