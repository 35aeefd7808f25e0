/*
 * Lists the two actions the change-device screen sends; being sealed, a when over them can cover
 * every case without an else.
 */
package com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel

/**
 * User actions sent to ChangeDeviceViewModel; the send carries no data and uses the email in state.
 */
sealed interface ChangeDeviceUiIntent {

    /**
     * Carries the field's new text as the user typed it.
     */
    data class EmailChanged(val email: String) : ChangeDeviceUiIntent

    data object SendChangeDeviceEmail : ChangeDeviceUiIntent
}
