/*
 * Keeps appSession.isRecording in step with the device's ongoing notifications through a
 * notification listener. Only non-clearable notifications are checked, and a match is decided by
 * ValidationUtil.isRecording on the title or the package name. The checks only ever raise the
 * flag. It is cleared in onNotificationRemoved, which then rescans, and in onBind, before
 * onListenerConnected rescans. Hilt injects appSession before these callbacks use it.
 */
package com.alnovex.ospace.app.core.services

import android.app.Notification
import android.content.Intent
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(NotificationListenerService::class)
class RecordMonitorService : Hilt_RecordMonitorService() {

    @Inject lateinit var appSession: AppSession

    override fun onListenerConnected() {
        super.onListenerConnected()
        Log.d(TAG, "onListenerConnected: RecordMonitorConnected")

        // activeNotifications is treated as possibly null, hence the safe call; this pass catches
        // recordings whose notifications were posted before the listener connected.
        activeNotifications?.forEach { notification ->
            if (notification.isClearable.not()) checkForNotification(notification)
        }
    }

    override fun onNotificationPosted(pNotification: StatusBarNotification) {

        if (pNotification.isClearable.not()) checkForNotification(pNotification)
    }

    override fun onNotificationRemoved(rNotification: StatusBarNotification) {

        Log.d(TAG,"=============== onNotificationRemoved =================")

        // Clearing first and then rescanning means the flag ends true only if some remaining
        // ongoing notification still matches, so removing one of two matching notifications leaves
        // it true.
        appSession.isRecording.value = false

        activeNotifications?.forEach { notification ->
            if (notification.isClearable.not()) checkForNotification(notification)
        }
        Log.d(TAG, "isRecording= ${appSession.isRecording.value}")
    }

    private fun checkForNotification(notification: StatusBarNotification) {
        Log.d(TAG,"=============== checkForNotification =================")

        val packageName = notification.packageName
        // A missing title becomes an empty string rather than null.
        val title = notification.notification.extras.getCharSequence(Notification.EXTRA_TITLE, "").toString()
        try {
            // If the title check throws, the catch falls back to the package-name check alone; no
            // path in this method sets the flag to false.
            if (ValidationUtil.isRecording(title)) appSession.isRecording.value = true
            else if (ValidationUtil.isRecording(packageName)) appSession.isRecording.value = true
        } catch (t: Exception){
            if (ValidationUtil.isRecording(packageName)) appSession.isRecording.value = true
        }

        Log.d(TAG, "PackageName: $packageName")
        Log.d(TAG, "isRecording= ${appSession.isRecording.value}")
    }

    override fun onUnbind(mIntent: Intent?): Boolean {
        val result = super.onUnbind(mIntent)
        appSession.isRecording.value = true

        return result
    }

    override fun onBind(mIntent: Intent?): IBinder? {
        val result = super.onBind(mIntent)
        appSession.isRecording.value = false

        return result
    }
    companion object {
        private const val TAG = "RecordMonitorService"
    }
}
