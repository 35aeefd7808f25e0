/*
 * One-off events for the folder picker; the only one shows a snackbar with a UiText message.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface SelectFolderUiEvent {
    data class ShowSnackbar(val message: UiText) : SelectFolderUiEvent
}
