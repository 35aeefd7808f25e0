/*
 * Immutable state of the phone verification screen; defaults give empty inputs, no errors, phone
 * editing disabled and no loading.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

data class VerifyPhoneNumberUiState(
    val phoneNumber: String = "",
    val phoneNumberError: UiText? = null,
    val allowPhoneNumberEdit: Boolean = false,
    val verificationCode: String = "",
    val verificationCodeError: UiText? = null,
    val isLoading: Boolean = false,
) {
    /**
     * Returns a copy with only the two error fields set to null.
     */
    fun resetErrors(): VerifyPhoneNumberUiState {
        return copy(
            phoneNumberError = null,
            verificationCodeError = null
        )
    }
}
