/*
 * One-off events the trash view model sends for the screen to show.
 */
package com.alnovex.ospace.app.courses.presentation.trash.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface TrashUiEvent {
    data class ShowSnackbar(val message: UiText) : TrashUiEvent
}
