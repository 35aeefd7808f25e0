/*
 * Receives Firebase Cloud Messaging callbacks. A refreshed token is written to the signed-in
 * user's Firestore document off the main thread. Each incoming message that carries a notification
 * payload is shown as a system notification that opens MainActivity. Hilt injects auth and db
 * before the callbacks run. The shared scope is cancelled in onDestroy, which also cancels any
 * token write still in flight.
 */
package com.alnovex.ospace.app.framework.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.auth.data.dtos.FcmTokenDto
import com.alnovex.ospace.app.common.data.utils.userFcmToken
import com.alnovex.ospace.app.main.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebaseNotificationService : Hilt_FirebaseNotificationService() {

    @Inject
    lateinit var auth : FirebaseAuth

    @Inject
    lateinit var db : FirebaseFirestore

    /**
     * SupervisorJob keeps one failed token write from cancelling the scope for later writes.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // With no signed-in user, this method does not store the new token anywhere.
        val user = auth.currentUser

        if (user != null) {
            val uid = user.uid
            if (uid != null) {
                val snapshot = db.userFcmToken(uid)
                scope.launch {
                    val data = FcmTokenDto(token = token)
                    snapshot.set(data).await()
                }
            }
        }
    }
    override fun onMessageReceived(message: RemoteMessage) {
        message.notification?.let {
            sendNotification(it)
        }
    }

    private fun sendNotification(notification: RemoteMessage.Notification) {
        // toInt keeps the low 32 bits of the millisecond clock, so messages shown in different
        // milliseconds get separate IDs, while two in the same millisecond share one and the later
        // replaces the earlier.
        val notificationId = System.currentTimeMillis().toInt()
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent, and FLAG_IMMUTABLE is required on recent Android releases.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // A localization key wins over the plain title, and getLocalizedString returns the key
        // itself when no resource matches, so key "promo_title" with no resource shows
        // "promo_title".
        val title = notification.titleLocalizationKey?.let { getLocalizedString(this, it) }
            ?: notification.title
        
        val body = notification.bodyLocalizationKey?.let { 
            getLocalizedString(this, it, *(notification.bodyLocalizationArgs ?: arrayOf()))
        } ?: notification.body

        // A message that is missing either text after the fallback is dropped without a
        // notification.
        if (title == null || body == null) return

        val channelId = notification.channelId ?: "main_channel"
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }
}
