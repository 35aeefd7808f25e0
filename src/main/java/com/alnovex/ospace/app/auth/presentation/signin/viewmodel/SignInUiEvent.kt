/*
 * One-time events for the sign-in screen: a snackbar message, or a signal that sign-in succeeded.
 */
package com.alnovex.ospace.app.auth.presentation.signin.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface SignInUiEvent {
    data class ShowSnackbar(val message: UiText) : SignInUiEvent
    data object SignedInSuccessfully : SignInUiEvent
}
