/*
 * Sealed set of one-shot events; ShowSnackbar carries a UiText message to display.
 */
package com.alnovex.ospace.app.me.presentation.overview.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface MeOverviewUiEvent {
    data class ShowSnackbar(val message: UiText) : MeOverviewUiEvent
}
