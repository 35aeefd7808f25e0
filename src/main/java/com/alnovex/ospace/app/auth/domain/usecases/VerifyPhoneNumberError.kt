/*
 * Enumerates the outcomes a phone-number verification can fail with, as a closed set callers can
 * match exhaustively.
 */
package com.alnovex.ospace.app.auth.domain.usecases

sealed interface VerifyPhoneNumberError {

    data object EmptyPhoneNumber: VerifyPhoneNumberError

    data object InvalidPhoneNumber: VerifyPhoneNumberError

    data object EmptyVerificationCode: VerifyPhoneNumberError

    data object InvalidVerificationCode: VerifyPhoneNumberError

    data object VerificationCodeIncorrect: VerifyPhoneNumberError

    data object VerificationCodeNotFound: VerifyPhoneNumberError

    data object NoTelegramChatFound: VerifyPhoneNumberError

    /**
     * Only Unknown carries data, a message string; the other cases are singletons.
     */
    data class Unknown(val message: String): VerifyPhoneNumberError
}
