/*
 * Drives three broadcast receivers with real system broadcasts and checks the audio flags they
 * write into the injected AppSession. setUp injects the session, builds the receivers on it and
 * registers each for its own actions, and tearDown unregisters them so no receiver outlives its
 * test. Every broadcast goes through broadcast(), which idles the main looper so delivery has
 * finished before the assertions read the session. The Bluetooth tests also depend on the
 * permission and adapter state they set before sending.
 */
package com.alnovex.ospace.app.framework

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Looper
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.framework.broadcast_receivers.BluetoothConnectionReceiver
import com.alnovex.ospace.app.framework.broadcast_receivers.HeadsetMonitorReceiver
import com.alnovex.ospace.app.framework.broadcast_receivers.SpeakerMonitorReceiver
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * The receivers as MainActivity registers them in onResume (the app's AppSession, the same
 * filters), driven by the system's broadcasts.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class AudioReceiversTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var appSession: AppSession

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val audioManager get() = app.getSystemService(AudioManager::class.java)!!
    private lateinit var headsetMonitorReceiver: HeadsetMonitorReceiver
    private lateinit var speakerMonitorReceiver: SpeakerMonitorReceiver
    private lateinit var bluetoothConnectionReceiver: BluetoothConnectionReceiver

    @Before
    fun setUp() {
        // Injection must come first, because the receivers are built on appSession, which is
        // lateinit until then.
        hilt.inject()
        headsetMonitorReceiver = HeadsetMonitorReceiver(appSession)
        speakerMonitorReceiver = SpeakerMonitorReceiver(appSession)
        bluetoothConnectionReceiver = BluetoothConnectionReceiver(appSession)
        // Each receiver is registered for its own actions only, so each broadcast reaches a single
        // receiver.
        app.registerReceiver(headsetMonitorReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        app.registerReceiver(speakerMonitorReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        // The Bluetooth receiver listens for connected, disconnect-requested and disconnected. The
        // tests below send only connected and disconnected.
        app.registerReceiver(bluetoothConnectionReceiver, IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        })
    }

    @After
    fun tearDown() {
        app.unregisterReceiver(headsetMonitorReceiver)
        app.unregisterReceiver(speakerMonitorReceiver)
        app.unregisterReceiver(bluetoothConnectionReceiver)
    }

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        // sendBroadcast only queues delivery on the main looper. Idling runs the receivers before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun wiredHeadsetPlugTurnsTheSpeakersOffAndUnplugClearsTheHeadset() {
        // Speakers start on so the test can see the plug turn them off.
        appSession.isSpeakersOn.value = true
        // The standard extras "state" 1 (plugged) and "microphone" 1 set both the headphone and
        // microphone flags and switch the speakers off.
        broadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1))
        assertTrue(appSession.isHeadphoneConnected.value)
        assertTrue(appSession.isMicrophoneConnected.value)
        assertFalse(appSession.isSpeakersOn.value)

        // Unplugging clears the headphone flag. The microphone flag is not checked at this point.
        broadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0).putExtra("microphone", 0))
        assertFalse(appSession.isHeadphoneConnected.value)

        // a headset without a microphone
        broadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 0))
        assertTrue(appSession.isHeadphoneConnected.value)
        assertFalse(appSession.isMicrophoneConnected.value)
    }

    @Test
    fun audioBecomingNoisyReadsTheSpeakerphoneState() {
        // The noisy broadcast carries no extras, so the receiver copies isSpeakerphoneOn from
        // AudioManager into isSpeakersOn. Setting it both ways shows the value is read on every
        // broadcast.
        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = true
        broadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue(appSession.isSpeakersOn.value)

        @Suppress("DEPRECATION")
        audioManager.isSpeakerphoneOn = false
        broadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertFalse(appSession.isSpeakersOn.value)
    }

    /**
     * Builds a device with a chosen Bluetooth class. BluetoothClass has no public constructor, so
     * an int is written to a Parcel, rewound and read back through CREATOR, then attached to a
     * Robolectric device.
     */
    private fun device(address: String, deviceClass: Int): BluetoothDevice {
        val parcel = Parcel.obtain()
        parcel.writeInt(deviceClass)
        // Rewinding to 0 is required, or CREATOR would read past the int just written.
        parcel.setDataPosition(0)
        val bluetoothClass = BluetoothClass.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        return ShadowBluetoothDevice.newInstance(address).also { shadowOf(it).setBluetoothClass(bluetoothClass) }
    }

    @Test
    fun bluetoothHeadsetConnectsAndDisconnects() {
        // The connect path needs BLUETOOTH_CONNECT granted and the adapter enabled. The last test
        // covers the denied case.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // One headset class and one keyboard class separate audio devices from other devices.
        val headset = device("00:11:22:33:44:55", BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)
        val keyboard = device("00:11:22:33:44:66", BluetoothClass.Device.PERIPHERAL_KEYBOARD)
        // Speakers on, so the test can see both that the keyboard leaves them alone and that the
        // headset turns them off.
        appSession.isSpeakersOn.value = true

        // a device that is no headset changes nothing
        broadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, keyboard))
        assertFalse(appSession.isBluetoothHeadsetConnected.value)
        assertTrue(appSession.isSpeakersOn.value)

        // A headset class sets both the Bluetooth headset and microphone flags and switches the
        // speakers off.
        broadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))
        assertTrue(appSession.isBluetoothHeadsetConnected.value)
        assertTrue(appSession.isMicrophoneConnected.value)
        assertFalse(appSession.isSpeakersOn.value)

        // The disconnected action for the same device clears both flags.
        broadcast(Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))
        assertFalse(appSession.isBluetoothHeadsetConnected.value)
        assertFalse(appSession.isMicrophoneConnected.value)
    }

    @Test
    fun withoutTheBluetoothPermissionTheHeadsetFlagsAreCleared() {
        // Without BLUETOOTH_CONNECT, even a headphones-class connect ends with both flags false.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Flags preset to true show that the receiver clears them, not merely that it leaves them
        // false.
        appSession.isBluetoothHeadsetConnected.value = true
        appSession.isMicrophoneConnected.value = true
        val headset = device("00:11:22:33:44:55", BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES)
        broadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset))
        assertFalse(appSession.isBluetoothHeadsetConnected.value)
        assertFalse(appSession.isMicrophoneConnected.value)
    }
}
