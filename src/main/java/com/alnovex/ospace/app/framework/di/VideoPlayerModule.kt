/*
 * Supplies ViewModels with an ExoPlayer that uses custom buffering, and with a TextToSpeech
 * engine. Both providers are unscoped, so every injection point gets a fresh instance. Releasing
 * the player or shutting down the engine is left to the class that receives it.
 */
package com.alnovex.ospace.app.framework.di

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer

import com.alnovex.ospace.app.common.domain.utils.Constants.BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
import com.alnovex.ospace.app.common.domain.utils.Constants.BUFFER_FOR_PLAYBACK_MS
import com.alnovex.ospace.app.common.domain.utils.Constants.MAX_BUFFER_MS
import com.alnovex.ospace.app.common.domain.utils.Constants.MIN_BUFFER_MS

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ViewModelComponent::class)
object VideoPlayerModule {
    @Provides
    fun provideVideoPlayer(@ApplicationContext context: Context): ExoPlayer {
        // The builder rejects the values unless both playback-start thresholds are at most the
        // minimum buffer and the minimum is at most the maximum. With time not prioritised, the
        // byte limit may stop buffering before the minimum duration is reached.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                MIN_BUFFER_MS,
                MAX_BUFFER_MS,
                BUFFER_FOR_PLAYBACK_MS,
                BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
            .setTargetBufferBytes(-1)
            .setPrioritizeTimeOverSizeThresholds(false)
            .build()

        return ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build()
    }

    @Provides
    fun provideTextToSpeech(@ApplicationContext context: Context): TextToSpeech {
        // The engine initialises asynchronously and is returned before this listener runs, so
        // early speak calls may fail. The status is only logged, not exposed to callers.
        return TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                Log.d("TTS", "Text-to-Speech initialized")
            } else {
                Log.e("TTS", "Failed to initialize Text-to-Speech")
            }
        }
    }

}
