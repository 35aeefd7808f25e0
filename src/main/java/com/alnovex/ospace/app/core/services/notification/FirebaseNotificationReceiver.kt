/*
 * Acts on queued push-message data when the service's local broadcast arrives, using one
 * MainActivity for all UI. Each broadcast handles only the entry returned by
 * notificationManager.lastOrNull, and its "command" chooses between three actions: posting a
 * system notification, showing an ODialog, or signing out and showing the logout dialog. The entry
 * is removed only after its action succeeds, so a failed dialog or an unknown command leaves it
 * queued. Because the receiver takes an activity in its constructor, it has to be created and
 * registered in code rather than from the manifest.
 */
package com.alnovex.ospace.app.core.services.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.data.remote.dtos.NotificationCommand
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.core.presentation.main.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
class FirebaseNotificationReceiver(val activity: MainActivity) : Hilt_FirebaseNotificationReceiver() {

    @Inject lateinit var notificationManager: NotificationManager

    override fun onReceive(rContext: Context?, rIntent: Intent?) {
        // The Hilt base receiver performs injection in onReceive, so this call must come before
        // notificationManager is used.
        super.onReceive(rContext, rIntent)

        if (rIntent?.action != ACTION) return

        Log.d(TAG, "======================== Before Taking any action ========================")
        notificationManager.print()

        val lastNotification = notificationManager.lastOrNull()
        val lastNotificationID = lastNotification?.key
        val lastNotificationData = lastNotification?.value
        // A command string that is not a NotificationCommand name yields null.
        val command = lastNotificationData?.getString("command")?.let {
            runCatching { NotificationCommand.valueOf(it) }.getOrNull()
        }
        val notificationTitle = lastNotificationData?.getString("notificationTitle")
        val notificationBody = lastNotificationData?.getString("notificationBody")

        when (command) {

            NotificationCommand.SHOW_NOTIFICATION -> {
                val intent = Intent(activity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

                showNotification(
                    notificationTitle, notificationBody, intent
                )

                notificationManager.remove(lastNotificationID)
            }
            NotificationCommand.SHOW_DIALOG -> {
                // A non-null command can only come from non-null data, so the !! cannot fail in
                // this branch; missing keys fall back to empty strings.
                val notificationDialogTitle = lastNotificationData!!.getString("title") ?: ""
                val notificationDialogBody = lastNotificationData.getString("body") ?: ""
                val notificationDialogType = lastNotificationData.getString("type") ?: ""

                // An empty or unknown type makes ODialog.Type.valueOf throw; runCatching swallows
                // it and the entry stays queued.
                runCatching {
                    ODialog.build(
                        type = ODialog.Type.valueOf(notificationDialogType),
                        title = notificationDialogTitle,
                        body = notificationDialogBody,
                        positiveText = "OK",
                        outsideDismiss = true
                    ).show(activity.supportFragmentManager, "")
                }.onSuccess {
                    notificationManager.remove(lastNotificationID)
                }
            }
            NotificationCommand.LOG_OUT -> {
                // Firebase sign-out happens before the dialog and does not depend on whether the
                // dialog shows.
                if (activity.userSession.userExist()){
                    Firebase.auth.signOut()
                }
                val notificationDialogTitle = lastNotificationData!!.getString("title") ?: ""
                val notificationDialogBody = lastNotificationData.getString("body") ?: ""

                runCatching {
                    activity.showLogoutDialog(notificationDialogTitle, notificationDialogBody)
                }.onSuccess {
                    notificationManager.remove(lastNotificationID)
                }
            }
            else -> {}
        }

        Log.d(TAG, "======================== After Taking any action ========================")
        notificationManager.print()
    }

    private fun showNotification(
        title: String?, body: String?, intent: Intent
    ) {

        // Request code 0 with FLAG_UPDATE_CURRENT makes every posted notification share one
        // PendingIntent, updated in place. Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(
            activity, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val uri: Uri = Uri.parse(
            "android.resource://${activity.applicationContext.packageName}/${R.raw.alert}"
        )
        val builder = NotificationCompat.Builder(activity, "AppNotificationsChannel")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(uri)
            .setContentIntent(pendingIntent)

        val notificationManager = NotificationManagerCompat.from(activity)

        // The id is the current time truncated to an Int and may be negative. Notifications posted
        // at different times therefore normally get different ids and do not replace each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    companion object {
        const val TAG = "FirebaseNotification"
        const val ACTION = "com.alnovex.ospace.app.FIREBASE_NOTIFICATION"
    }
}
