/*
 * Builds the audio overlay text from the config and uses the fallback text when the main text is
 * empty.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.courses.presentation.videoplayer.toUiText

/**
 * Text that parses as a Long is spaced out digit by digit, so "123" becomes "1 2 3".
 */
private fun handleText(text: String): String {
    return if (text.toLongOrNull() != null) {
        text.chunked(1).joinToString(" ")
    } else {
        text
    }
}

fun AudioOverlayConfigUi.audioOverlayText(
    participant: Participant
): String {
    var text = toUiText(text, participant)
        .takeIf { it.isNotEmpty() }

    if (text == null) {
        text = toUiText(fallbackText, participant)
    }

    return handleText(text)
}
