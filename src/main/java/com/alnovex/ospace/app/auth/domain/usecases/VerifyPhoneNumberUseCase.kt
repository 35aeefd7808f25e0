/*
 * Checks a phone number and verification code locally, then asks the auth repository to verify
 * them and turns its errors into use-case errors. Both inputs are trimmed first. The checks run in
 * a fixed order: emptiness, then phone parsing, then the code's format. The first check that fails
 * returns its error, and the repository is called only when every check passes.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.models.VerifyPhoneNumberRequest
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.repositories.PhoneNumberParser
import com.alnovex.ospace.app.common.domain.utils.Either

class VerifyPhoneNumberUseCase(
    private val authRepository: AuthRepository,
    private val phoneNumberParser: PhoneNumberParser
) {

    companion object {
        private const val VERIFICATION_CODE_LENGTH = 6
    }

    suspend operator fun invoke(
        phoneNumber: String,
        verificationCode: String
    ): Either<Unit, VerifyPhoneNumberError> {
        val phoneNumberTrimmed = phoneNumber.trim()
        val verificationCodeTrimmed = verificationCode.trim()

        if (phoneNumberTrimmed.isEmpty()) return Either.Error(VerifyPhoneNumberError.EmptyPhoneNumber)
        if (verificationCodeTrimmed.isEmpty()) return Either.Error(VerifyPhoneNumberError.EmptyVerificationCode)

        val phoneNumberModel = when (val parsed = phoneNumberParser.parse(phoneNumberTrimmed)) {
            is Either.Error -> return Either.Error(VerifyPhoneNumberError.InvalidPhoneNumber)
            is Either.Success -> parsed.value
        }

        // Anything that fails toIntOrNull is rejected, including letters and digit strings too
        // large for an Int, such as "12345678901".
        if (verificationCodeTrimmed.toIntOrNull() == null) return Either.Error(VerifyPhoneNumberError.InvalidVerificationCode)
        // Only a lower bound: "12345" fails, while "123456" and "1234567" pass.
        if (verificationCodeTrimmed.length < VERIFICATION_CODE_LENGTH) return Either.Error(
            VerifyPhoneNumberError.InvalidVerificationCode
        )

        // A leading plus on the parsed number is dropped, so a parsed "+4912345" is sent as
        // "4912345".
        val request = VerifyPhoneNumberRequest(
            phoneNumber = phoneNumberModel.number.removePrefix("+"),
            verificationCode = verificationCodeTrimmed
        )
        return when (val either = authRepository.verifyPhoneNumber(request)) {
            is Either.Error -> {
                // Three known auth errors get their own cases, and any other data error keeps its
                // reason message inside Unknown.
                val error = when (either.error) {
                    DataError.AuthError.PhoneVerificationChatRequired -> VerifyPhoneNumberError.NoTelegramChatFound
                    DataError.AuthError.PhoneVerificationCodeNotFound -> VerifyPhoneNumberError.VerificationCodeNotFound
                    DataError.AuthError.PhoneVerificationCodeIncorrect -> VerifyPhoneNumberError.VerificationCodeIncorrect
                    else -> VerifyPhoneNumberError.Unknown(either.error.reasonMessage)
                }
                Either.Error(error)
            }

            is Either.Success -> either
        }
    }

}
