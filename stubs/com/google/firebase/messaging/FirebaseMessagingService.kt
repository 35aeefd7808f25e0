// Part of the in-memory stand-in for the Firebase client (replaces firebase-messaging): the base
// of the app's messaging service and the message it receives. The host side delivers a push by
// starting the service with an Intent of action MESSAGING_EVENT (com.google.firebase.MESSAGING_EVENT,
// the action the manifest declares) whose extras are the message fields (keys below); a new
// token comes with action NEW_TOKEN and the extra "token".
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import org.json.JSONArray

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { handleIntent(it) }
        return START_NOT_STICKY
    }

    /** Hands a new token to onNewToken and a message to onMessageReceived. */
    open fun handleIntent(intent: Intent) {
        when (intent.action) {
            NEW_TOKEN -> intent.getStringExtra("token")?.let { onNewToken(it) }
            MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
        }
    }

    companion object {
        const val MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}

/**
 * A push message. Extras with the keys of [Notification] make its notification part
 * ("gcm.notification.title", "gcm.notification.body", "gcm.notification.title_loc_key",
 * "gcm.notification.body_loc_key", "gcm.notification.body_loc_args" as a JSON array of strings,
 * "gcm.notification.android_channel_id"); the other string extras are its data.
 */
class RemoteMessage(private val bundle: Bundle) {

    /**
     * Only keys starting with gcm.notification. are left out here, whereas the real
     * RemoteMessage.getData also leaves out reserved keys such as from, message_type, collapse_key
     * and any starting with google. or gcm.
     */
    val data: Map<String, String>
        get() = bundle.keySet().filter { !it.startsWith(NOTIFICATION_PREFIX) }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }.toMap()

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith(NOTIFICATION_PREFIX) }) Notification(bundle) else null

    class Notification internal constructor(bundle: Bundle) {
        val title: String? = bundle.getString("${NOTIFICATION_PREFIX}title")
        val body: String? = bundle.getString("${NOTIFICATION_PREFIX}body")
        val titleLocalizationKey: String? = bundle.getString("${NOTIFICATION_PREFIX}title_loc_key")
        val bodyLocalizationKey: String? = bundle.getString("${NOTIFICATION_PREFIX}body_loc_key")
        val bodyLocalizationArgs: Array<String>? = bundle.getString("${NOTIFICATION_PREFIX}body_loc_args")?.let { json ->
            val array = JSONArray(json)
            Array(array.length()) { array.getString(it) }
        }
        val channelId: String? = bundle.getString("${NOTIFICATION_PREFIX}android_channel_id")
    }

    private companion object {
        const val NOTIFICATION_PREFIX = "gcm.notification."
    }
}
