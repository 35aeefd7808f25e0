/*
 * Validates a phone number by rejecting blank input, then handing the format check to the injected
 * PhoneNumberParser.
 */
package com.alnovex.ospace.app.common.domain.usecases.validators

import com.alnovex.ospace.app.common.domain.models.errors.ValidatePhoneNumberError
import com.alnovex.ospace.app.common.domain.repositories.PhoneNumberParser
import com.alnovex.ospace.app.common.domain.utils.Either

import javax.inject.Inject

class ValidatePhoneNumberUseCase @Inject constructor(
    private val phoneNumberParser: PhoneNumberParser,
) {
    operator fun invoke(phoneNumber: String): Either<Unit, ValidatePhoneNumberError> {
        return when {
            phoneNumber.isBlank() -> Either.Error(error = ValidatePhoneNumberError.PhoneNumberIsEmpty)

            // Only whether parse returns Either.Error matters; the parsed value is discarded and
            // any parser error becomes InvalidPhoneNumber.
            phoneNumberParser
                .parse(
                    phoneNumber = phoneNumber
                ) is Either.Error -> Either.Error(error = ValidatePhoneNumberError.InvalidPhoneNumber)

            else -> Either.Success(Unit)
        }
    }
}
