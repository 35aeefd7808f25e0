/*
 * One-shot screen events; the single case shown carries a snackbar message as UiText.
 */
package com.alnovex.ospace.app.auth.presentation.forgetpassword.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface ForgetPasswordUiEvent {
    data class ShowSnackbar(val message: UiText) : ForgetPasswordUiEvent
}
