/*
 * User inputs for the screen: phone number and code edits carry the whole new string, while the
 * verify request carries nothing.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel

sealed interface VerifyPhoneNumberUiIntent {
    data class PhoneNumberChanged(val phoneNumber: String) : VerifyPhoneNumberUiIntent
    data object VerifyPhoneNumber : VerifyPhoneNumberUiIntent
    data class VerificationCodeChanged(val verificationCode: String) : VerifyPhoneNumberUiIntent
}
