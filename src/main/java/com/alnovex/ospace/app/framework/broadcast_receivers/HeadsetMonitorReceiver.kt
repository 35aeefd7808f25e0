/*
 * Turns wired headset plug broadcasts into AppSession headphone, microphone and speaker flags.
 * When a headset is plugged in, it also moves audio off the speaker.
 */
package com.alnovex.ospace.app.framework.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import com.alnovex.ospace.app.common.domain.models.AppSession

class HeadsetMonitorReceiver(private val appSession: AppSession) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        intent?.let {
            when (it.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // Both extras default to -1 when absent. A state other than 0 or 1 matches
                    // neither branch and leaves every flag as it was.
                    val connectedState = intent.getIntExtra("state", -1)
                    val microphoneState = intent.getIntExtra("microphone", -1)
                    when (connectedState) {
                        0 -> {
                            // Headset disconnected
                            appSession.isHeadphoneConnected.value = false
                            appSession.isMicrophoneConnected.value = false
                        }

                        1 -> {
                            // Headset connected
                            disableSpeakers(context)
                            appSession.isSpeakersOn.value = false
                            appSession.isHeadphoneConnected.value = true
                            // The microphone flag is true only when the extra is exactly 1. A
                            // missing extra gives -1 and so false.
                            appSession.isMicrophoneConnected.value = microphoneState == 1
                        }
                    }
                }
            }
        }
    }

    /**
     * This uses the same routing as the Bluetooth receiver: clearCommunicationDevice on API 31 and
     * later, and the speakerphone flag before that.
     */
    private fun disableSpeakers(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice()
        } else {
            audioManager.isSpeakerphoneOn = false
        }
    }
}
