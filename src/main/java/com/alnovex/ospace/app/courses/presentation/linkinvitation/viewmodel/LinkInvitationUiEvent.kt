/*
 * One-off events for the link invitation screen; the only case shows a UiText snackbar message.
 */
package com.alnovex.ospace.app.courses.presentation.linkinvitation.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface LinkInvitationUiEvent{
    data class ShowSnackbar(val message: UiText): LinkInvitationUiEvent
}
