/*
 * Repeatedly speaks the overlay text through the view model's text-to-speech engine, once per
 * interval, while the video plays and nothing is being spoken.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import android.os.Bundle
import android.speech.tts.TextToSpeech
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.speakAudioOverlay(
    viewModel: VideoPlayerViewModel,
    intervalInMs: Long,
    text: String
) {
    // Returns at once if the scope is already cancelled, before the first wait.
    if (!isActive) return
    delay(intervalInMs)
    while (true) {
        val isPlaying = viewModel._uiState.value.playerState.isPlaying
        if (isPlaying && !viewModel.isSpeaking.value) {
            val params = Bundle().apply {
                putFloat(
                    TextToSpeech.Engine.KEY_PARAM_VOLUME,
                    viewModel.getSpeakVolume()
                )
            }
            // QUEUE_FLUSH drops any queued utterance, and the volume is read anew on each call.
            viewModel.textToSpeech.speak(
                text,
                TextToSpeech.QUEUE_FLUSH,
                params,
                "utteranceId"
            )
        }
        if (!isActive)
            break
        // delay throws on cancellation, so the loop also ends here between isActive checks.
        delay(intervalInMs)
    }
}
