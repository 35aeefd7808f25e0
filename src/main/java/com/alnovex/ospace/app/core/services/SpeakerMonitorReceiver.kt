/*
 * Mirrors the speakerphone state into appSession.isSpeakerOn: the constructor seeds it from
 * AudioManager so it holds a real value before any broadcast arrives, and each received broadcast
 * reads the state again.
 */
package com.alnovex.ospace.app.core.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.alnovex.ospace.app.core.data.local.AppSession

class SpeakerMonitorReceiver(private val appSession: AppSession) : BroadcastReceiver(){

    init {
        val audioManager = appSession.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        appSession.isSpeakerOn.value = audioManager.isSpeakerphoneOn
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        appSession.isSpeakerOn.value = audioManager.isSpeakerphoneOn
    }
}
