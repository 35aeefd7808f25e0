/*
 * Turns Bluetooth connect and disconnect broadcasts for headset, hands-free and headphone devices
 * into AppSession flags. onReceive first checks the connect permission and that the adapter exists
 * and is enabled. If any check fails, it clears both the headset flag and the microphone flag.
 * Only then does it filter by device class and act on the action. A connect also takes audio off
 * the speaker and clears isSpeakersOn.
 */
package com.alnovex.ospace.app.framework.broadcast_receivers

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.alnovex.ospace.app.common.domain.models.AppSession

class BluetoothConnectionReceiver(private val appSession: AppSession) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
        val bluetoothAdapter: BluetoothAdapter? = bluetoothManager?.adapter

        // This reset runs for any received intent, before the device or action is read. A
        // broadcast that arrives while Bluetooth is off or the permission is missing therefore
        // always clears both flags.
        if (!isBluetoothConnectPermissionGranted(context) || bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            // Permission is not granted or Bluetooth is not available
            appSession.isBluetoothHeadsetConnected.value = false
            appSession.isMicrophoneConnected.value = false
            return
        }

        val device: BluetoothDevice? =
            intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)

        // A missing BluetoothClass makes isHeadphone false, so such devices are ignored along with
        // other device types.
        if (device == null || !isHeadphone(device.bluetoothClass)) {
            return // No connected device or not a headphone, so no further action is needed
        }

        // Any other action leaves every flag unchanged. A disconnect does not restore the speaker
        // or change isSpeakersOn.
        when (action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                appSession.isBluetoothHeadsetConnected.value = true
                appSession.isMicrophoneConnected.value = true
                disableSpeakers(context)
                appSession.isSpeakersOn.value = false
                Log.d("BluetoothConnection", "Headset connected")
            }

            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                appSession.isBluetoothHeadsetConnected.value = false
                appSession.isMicrophoneConnected.value = false
                Log.d("BluetoothConnection", "Headset disconnected")
            }
        }
    }

    private fun isHeadphone(deviceClass: BluetoothClass?): Boolean {
        // This compares the full device class rather than only the major class, so only these
        // three exact values count as a headphone.
        val majorDeviceClass = deviceClass?.deviceClass
        return majorDeviceClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET // 0x0404
                || majorDeviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE        // 0x0408
                || majorDeviceClass == BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES       // 0x0418
    }

    private fun disableSpeakers(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // On API 31 and later, clearCommunicationDevice drops any communication device set
        // earlier. Older versions switch the speakerphone flag off instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice()
        } else {
            audioManager.isSpeakerphoneOn = false
        }
    }

    /**
     * BLUETOOTH_CONNECT is the runtime permission from API 31 onward. Older versions check the
     * BLUETOOTH permission instead.
     */
    fun isBluetoothConnectPermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
