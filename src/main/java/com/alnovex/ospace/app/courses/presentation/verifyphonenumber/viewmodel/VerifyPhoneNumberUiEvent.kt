/*
 * Closed set of screen actions: show a snackbar with a UiText message, or navigate back.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface VerifyPhoneNumberUiEvent {
    data class ShowSnackbar(val message: UiText) : VerifyPhoneNumberUiEvent
    object NavigateBack : VerifyPhoneNumberUiEvent
}
