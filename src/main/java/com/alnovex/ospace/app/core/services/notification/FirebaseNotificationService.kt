/*
 * Receives push messages and token refreshes from Firebase Cloud Messaging. Each message's
 * notification title and body and its data are copied into one Intent. The Intent's extras are
 * queued in notificationManager, and when the message is handled in-process, the Intent is sent as
 * a local broadcast to FirebaseNotificationReceiver. handleIntent sends SHOW_NOTIFICATION messages
 * straight to onMessageReceived while the app is in the foreground. Other messages go to the
 * default handling and are then queued under the tag of the app's newest notification.
 */
package com.alnovex.ospace.app.core.services.notification

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alnovex.ospace.app.core.data.local.AppSession
import com.alnovex.ospace.app.core.data.local.UserSession
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebaseNotificationService : Hilt_FirebaseNotificationService() {

    @Inject lateinit var appRepository: AppRepository
    @Inject lateinit var appSession: AppSession
    @Inject lateinit var userSession: UserSession
    @Inject lateinit var notificationManager: NotificationManager

    /**
     * The SupervisorJob keeps one failed launch from cancelling the rest of the scope; onDestroy
     * cancels it all.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // An empty uid means there is no user to attach the token to, so nothing is sent.
        val uid = userSession.uid

        scope.launch {
            if (uid.isNotEmpty()) appRepository.updateUserToken(
                userId = uid,
                token = token
            )
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        val broadCastIntent = buildFirebaseNotificationReceiverIntent(message)
        broadCastIntent.extras?.also { notificationData ->

            notificationManager.enqueue(
                notificationTag = System.currentTimeMillis().toString(),
                bundle = notificationData
            )
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent)
    }


    override fun handleIntent(rIntent: Intent) {

        val message = RemoteMessage(rIntent.extras ?: Bundle())
        val broadCastIntent = buildFirebaseNotificationReceiverIntent(message)

        val isNotificationIsDisplayed = (message.data["command"] == "SHOW_NOTIFICATION")

        if (isNotificationIsDisplayed) {

            if (appSession.isAppInForeground.value!!) {
                // This bypasses super.handleIntent, so the message is queued and broadcast
                // in-process and the receiver posts the notification itself.
                onMessageReceived(message)
            } else {
                // In background the system shows the notification itself
                rIntent.putExtra("command", null as String?)
                super.handleIntent(rIntent)
            }
        } else {
            super.handleIntent(rIntent)

            // After the system shows the notification, the message data is queued under the tag
            // of this app's most recently posted active notification.
            val rNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as android.app.NotificationManager

            // If the app has no active notifications after the default handling, nothing is queued
            // for this message.
            val notifications = rNotificationManager.activeNotifications.filter {
                it.packageName == this.packageName
            }

            notifications.maxByOrNull { it.postTime }?.let {

                broadCastIntent.extras?.also { notificationData ->
                    notificationManager.enqueue(
                        notificationTag = it.tag,
                        bundle = notificationData
                    )
                }
            }
        }
    }

    private fun buildFirebaseNotificationReceiverIntent(
        message: RemoteMessage
    ): Intent {
        val broadCastIntent = Intent(FirebaseNotificationReceiver.ACTION).apply {
            putExtra("notificationTitle", message.notification?.title)
            putExtra("notificationBody", message.notification?.body)
        }
        // Data entries are added after the title and body, so a data key named notificationTitle
        // or notificationBody overwrites them.
        message.data.forEach { (k, v) -> broadCastIntent.putExtra(k, v) }
        return broadCastIntent
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
