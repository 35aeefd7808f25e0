/*
 * Screen state for the notifications list, holding a loading flag that starts as false.
 */
package com.alnovex.ospace.app.me.presentation.notifications.viewmodel

data class NotificationsListUiState(
    val isLoading: Boolean = false
)
