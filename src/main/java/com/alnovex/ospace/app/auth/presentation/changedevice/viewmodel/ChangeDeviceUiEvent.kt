/*
 * Declares the sealed family of events that the change-device view model sends to its screen.
 */
package com.alnovex.ospace.app.auth.presentation.changedevice.viewmodel

sealed interface ChangeDeviceUiEvent
