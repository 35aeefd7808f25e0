/*
 * Listens to status bar notifications and keeps appSession.isRecording set while any ongoing,
 * non-clearable notification looks like screen recording. A notification counts when its title or
 * text contains a recording or screen keyword from the listed languages, or when it comes from a
 * listed package. A matching new notification turns the flag on directly. Otherwise, and on every
 * removal, all active notifications are re-scanned and the flag is set to the result. Binding
 * clears the flag and unbinding sets it.
 */
package com.alnovex.ospace.app.framework.services

import android.app.Notification
import android.content.Intent
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log

import com.alnovex.ospace.app.common.domain.models.AppSession

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint(NotificationListenerService::class)
class RecordMonitorService : Hilt_RecordMonitorService() {

    companion object {
        private const val TAG = "RecordMonitorService"
        /**
         * Keywords are matched as substrings of lowercased text, so an entry must be lowercase to
         * ever match.
         */
        private val RECORDING_KEYWORDS = setOf(
            "record", "recording",  // English
            "\u0645\u0633\u062c\u0644", // Arabic
            "enregistrement",       // French
            "registrazione",        // Italian
            "registro",            // Spanish, Portuguese
            "\u0437\u0430\u043f\u0438\u0441\u044c", // Russian
            "grava\u00e7\u00e3o",  // Portuguese
        )

        /**
         * A screen keyword alone is enough: a title such as "Screen sharing" lowercases to "screen
         * sharing" and counts as recording.
         */
        private val SCREEN_KEYWORDS : Set<String> = setOf(
            "screen",             // English
            "\u0634\u0627\u0634\u0647", "\u0634\u0627\u0634\u0629", // Arabic
            "\u00e9cran",         // French
            "pantalla",           // Spanish
            "schermo",            // Italian
            "\u044d\u043a\u0440\u0430\u043d", // Russian
            "pantela",
            "ecran",              // Romanian
            "\u753b\u9762",       // Japanese
            "sk\u00e4rm",         // Swedish
            "\u0938\u094d\u0915\u094d\u0930\u0940\u0928", // Hindi
        )

        private val RECORDING_APP_PACKAGES = setOf(
            "com.vivo.smartshot",
        )
    }

    @Inject
    lateinit var appSession: AppSession

    // When service first connects, check existing notifications
    override fun onListenerConnected() {
        super.onListenerConnected()
        // Only non-clearable notifications are checked, the same filter used in
        // onNotificationPosted and updateRecordingStatus.
        activeNotifications?.forEach { notification ->
            if (!notification.isClearable) {
                checkForRecording(notification)
            }
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (!sbn.isClearable) {
            checkForRecording(sbn)
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
        // On removal, check if any other recording notifications exist
        updateRecordingStatus()
    }

    private fun checkForRecording(notification: StatusBarNotification) {
        val packageName = notification.packageName
        // A missing title or text becomes an empty string, which contains no keyword and so
        // matches only through the package check.
        val title = notification.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
        val text = notification.notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""

        // Check title, content and package for recording indicators
        val isRecording =
            isRecordingIndicator(title) ||
            isRecordingIndicator(text) ||
            isRecordingApp(packageName)

        // A matching ongoing notification sets the flag. A non-matching one re-checks all active
        // notifications, so another recording notification still keeps it set.
        if (isRecording) {
            appSession.isRecording.value = true
        } else {
            updateRecordingStatus()
        }
    }

    private fun isRecordingIndicator(text: String): Boolean {
        val lowercaseText = text.lowercase()
        Log.d(TAG, "Checking if text indicates recording: $lowercaseText")
        return RECORDING_KEYWORDS.any { keyword -> lowercaseText.contains(keyword) } ||
                SCREEN_KEYWORDS.any { keyword -> lowercaseText.contains(keyword) }
    }

    private fun isRecordingApp(packageName: String): Boolean {
        // Check if it's a known screen recording app
        return RECORDING_APP_PACKAGES.contains(packageName)
    }

    // Re-check all notifications when one is removed
    private fun updateRecordingStatus() {
        // A null activeNotifications compares unequal to true, so the flag is cleared rather than
        // left as it was.
        val hasAnyRecording = activeNotifications?.any { notification ->
            !notification.isClearable && // Only check ongoing notifications
                    (isRecordingIndicator(
                        notification.notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() ?: ""
                    ) || isRecordingIndicator(
                        notification.notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() ?: ""
                    ) || isRecordingApp(notification.packageName))
        } == true

        appSession.isRecording.value = hasAnyRecording
    }

    override fun onBind(intent: Intent): IBinder? {
        // Binding starts from not-recording, and onListenerConnected then sets the flag again if
        // an ongoing recording notification already exists.
        appSession.isRecording.value = false
        return super.onBind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        // After unbinding, the flag stays true until the next bind resets it, since no
        // notifications are observed in between.
        appSession.isRecording.value = true
        return super.onUnbind(intent)
    }
}
