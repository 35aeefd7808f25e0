/*
 * One-off events the notifications view model sends to its screen; a snackbar message is the only
 * kind.
 */
package com.alnovex.ospace.app.me.presentation.notifications.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface NotificationsListUiEvent {
    data class ShowSnackbar(val message: UiText) : NotificationsListUiEvent
}
