/*
 * Defines the events the video player UI reacts to; the sealed interface has one case, a toast
 * carrying UiText.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface VideoPlayerUiEvent {
    data class ShowToast(val message: UiText) : VideoPlayerUiEvent
}
