/*
 * Tracks wired headset plugs for the app session. onReceive reads the plug broadcast's state and
 * microphone extras and writes them into AppSession's headphone and microphone flags. It switches
 * speakerphone off when a headset is plugged in. isHeadsetConnected instead inspects
 * AudioManager's current device list and logs every device.
 */
package com.alnovex.ospace.app.core.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.util.Log
import com.alnovex.ospace.app.core.data.local.AppSession

class HeadsetMonitorReceiver(private val appSession: AppSession) : BroadcastReceiver() {
    companion object {
        const val TAG = "HeadsetMonitorReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_HEADSET_PLUG) {
            // The state extra is 0 when unplugged and 1 when plugged. A missing extra reads as -1,
            // as does a missing microphone extra; microphone is 1 when the headset has a mic.
            val headSetState = intent.getIntExtra("state", -1)
            val mic = intent.getIntExtra("microphone", -1)
            // Any other state, including -1, leaves both flags as they were and only reaches the
            // logs.
            when (headSetState) {
                0 -> {
                    // Unplugging clears only the headphone flag; the microphone flag keeps its
                    // last value.
                    appSession.isHeadPhoneConnected.value = false
                }
                1 -> {
                    //Stop audio from speakers
                    disableSpeakers(context)

                    //Update cache value
                    appSession.isHeadPhoneConnected.value = true
                    // A plugged headset whose microphone extra is 0 or missing sets the microphone
                    // flag false.
                    appSession.isMicrophoneConnected.value = mic == 1
                }
            }
            Log.d(TAG, "isHeadPhoneConnected : ${appSession.isHeadPhoneConnected.value}")
            Log.d(TAG, "isMicrophoneConnected: ${appSession.isMicrophoneConnected.value}")
        }
    }

    private fun disableSpeakers(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
        audioManager.isSpeakerphoneOn = false

    }

    private fun isHeadsetConnected(context: Context): Boolean {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // AudioManager.GET_DEVICES_ALL = all devices
        // AudioManager.GET_DEVICES_INPUTS = input devices only
        // AudioManager.GET_DEVICES_OUTPUTS = return output devices only
        val audioDevices = am.getDevices(AudioManager.GET_DEVICES_ALL)
        // Also switches speakerphone off before scanning, as disableSpeakers does.
        am.isSpeakerphoneOn = false
        val headSetOutDeviceTypes = listOf(
            AudioDeviceInfo.TYPE_USB_HEADSET,  //22
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,  //4
            AudioDeviceInfo.TYPE_WIRED_HEADSET // 3
        )
        var isOutputHeadsetConnected =
            false // if you want to know if the output headset is connected
        var isInputHeadsetConnected =
            false // if you want to know if a built-in microphone is present

        // check if output headset is connected
        for (device in audioDevices) {
            if (headSetOutDeviceTypes.contains(device.type)) {
                isOutputHeadsetConnected = true
                break
            }
        }

        // check if a built-in microphone is present
        for (device in audioDevices) if (device.type == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
            isInputHeadsetConnected = true
            break
        }

        // for testing print the audio details
        for (device in audioDevices) {
            Log.d(TAG, "\t Type   = " + device.type);
            Log.d(TAG, "\t ID     = " + device.id)
            Log.d(TAG, "\t Name   = " + device.productName)
            Log.d(TAG, "\t Source = " + device.isSource)
            Log.d(TAG, "\t Sink   = " + device.isSink)
            Log.d(TAG, "\t -------------------------");
        }

        Log.d(TAG, "====================================");

        // True only when one of the three headset output types and a built-in microphone are both
        // listed, for example wired headphones plus the phone's own mic.
        return isOutputHeadsetConnected && isInputHeadsetConnected
    }
}
