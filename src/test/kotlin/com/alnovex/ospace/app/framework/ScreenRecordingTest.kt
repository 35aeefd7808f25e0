/*
 * Checks the two sources of AppSession's recording flags: ScreenRecordDisplayListener sets
 * virtualDisplayExist and RecordMonitorService sets isRecording. The display test uses both a real
 * added display and ids passed to the listener directly. The service test binds the listener
 * service, adds notifications through its shadow, and then calls onNotificationPosted or
 * onNotificationRemoved itself.
 */
package com.alnovex.ospace.app.framework

import android.app.Application
import android.app.Notification
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Looper
import android.service.notification.NotificationListenerService
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.framework.services.RecordMonitorService
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager

/**
 * The recording flags: the display listener as MainActivity registers it, and the notification
 * listener service as the system binds it once notification access is granted.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(AndroidJUnit4::class)
class ScreenRecordingTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var appSession: AppSession

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        hilt.inject()
    }

    @Test
    fun aVirtualDisplayTheAppCannotSeeSetsTheFlagUntilItIsRemoved() {
        val displayManager = app.getSystemService(DisplayManager::class.java)!!
        // The listener gets the DisplayManager so it can look up each announced id. Registering
        // with a null handler delivers events on the calling thread's looper, here the main one.
        val listener = ScreenRecordDisplayListener(displayManager, appSession)
        displayManager.registerDisplayListener(listener, null)

        // a display the app can see (an external screen) is not taken for a recording
        val external = ShadowDisplayManager.addDisplay("w480dp-h800dp")
        // Adding a display posts the event, so the looper is idled before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(appSession.virtualDisplayExist.value)

        // A recorder's or mirroring app's virtual display is private to that app: the system
        // announces its id, and getDisplay gives this app null for it.
        val recorderDisplay = external + 100
        // The listener is called directly because no display with this id exists for the
        // DisplayManager to announce. The flag follows this add and remove.
        listener.onDisplayAdded(recorderDisplay)
        assertTrue(appSession.virtualDisplayExist.value)
        listener.onDisplayRemoved(recorderDisplay)
        assertFalse(appSession.virtualDisplayExist.value)

        // Removing the visible display also leaves the flag false.
        ShadowDisplayManager.removeDisplay(external)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(appSession.virtualDisplayExist.value)
        displayManager.unregisterDisplayListener(listener)
    }

    /**
     * Builds a notification on a fixed channel; only the title, text and ongoing flag vary between
     * cases.
     */
    private fun notification(title: String, text: String, ongoing: Boolean) =
        Notification.Builder(app, "recorder_channel")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(ongoing)
            .build()

    @Test
    fun aRecordersOngoingNotificationSetsTheRecordingFlag() {
        // The service is created but not started. Binding with the listener interface action is
        // what the checks below rely on, and right after binding the flag is false.
        val controller = Robolectric.buildService(RecordMonitorService::class.java).create()
        val service = controller.get()
        val bindIntent = Intent(NotificationListenerService.SERVICE_INTERFACE)
        service.onBind(bindIntent)
        assertFalse(appSession.isRecording.value)

        // a dismissible notification that speaks of recording is not looked at
        val shadow = shadowOf(service)
        // The shadow only lists the notification. onNotificationPosted still has to be called by
        // hand, with the instance read back from activeNotifications by its key.
        val plainKey = shadow.addActiveNotification("com.example.notes", 1, notification("Recording saved", "Tap to open", false))
        service.onNotificationPosted(service.activeNotifications.single { it.key == plainKey })
        assertFalse(appSession.isRecording.value)

        // a recorder's ongoing notification
        val recorderKey = shadow.addActiveNotification("com.example.recorder", 2, notification("Screen recorder", "00:12", true))
        val recorder = service.activeNotifications.single { it.key == recorderKey }
        service.onNotificationPosted(recorder)
        assertTrue(appSession.isRecording.value)

        // removing another notification keeps it while the recorder's stays
        val otherKey = shadow.addActiveNotification("com.example.music", 3, notification("Song", "Artist", true))
        val other = service.activeNotifications.single { it.key == otherKey }
        // Each removal cancels first, so the active list no longer holds the removed notification
        // when the callback runs.
        service.cancelNotification(otherKey)
        service.onNotificationRemoved(other)
        assertTrue(appSession.isRecording.value)

        // Once the recorder's notification is gone, the flag clears.
        service.cancelNotification(recorderKey)
        service.onNotificationRemoved(recorder)
        assertFalse(appSession.isRecording.value)

        // the known recorder package counts whatever its text says
        val vivoKey = shadow.addActiveNotification("com.vivo.smartshot", 4, notification("Smartshot", "", true))
        // The title is neutral and the text is empty, yet the flag is set: the package alone
        // decides.
        service.onNotificationPosted(service.activeNotifications.single { it.key == vivoKey })
        assertTrue(appSession.isRecording.value)

        // unbound (access withdrawn), nothing watches any more: taken as recording
        service.onUnbind(bindIntent)
        assertTrue(appSession.isRecording.value)
        service.onBind(bindIntent)
        assertFalse(appSession.isRecording.value)
        controller.destroy()
    }
}
