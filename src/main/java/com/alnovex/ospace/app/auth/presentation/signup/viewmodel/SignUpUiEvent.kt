/*
 * One-off events sent to the sign-up screen: success, or a snackbar message.
 */
package com.alnovex.ospace.app.auth.presentation.signup.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface SignUpUiEvent {

    data object SignedUpSuccessfully : SignUpUiEvent

    data class ShowSnackbar(val message: UiText) : SignUpUiEvent
}
