/*
 * Writes the device's current speakerphone state into the shared AppSession whenever a broadcast
 * it is registered for arrives.
 */
package com.alnovex.ospace.app.framework.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.alnovex.ospace.app.common.domain.models.AppSession

/**
 * Keeps appSession.isSpeakersOn in step with the speakerphone state on each broadcast it is
 * registered for (audio becoming noisy).
 */
class SpeakerMonitorReceiver(private val appSession: AppSession) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The state is read from AudioManager when the broadcast arrives, not from the intent, so
        // any broadcast that reaches it brings the value up to date.
        appSession.isSpeakersOn.value = audioManager.isSpeakerphoneOn
    }
}
