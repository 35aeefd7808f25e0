/*
 * Keeps an in-memory map from notification tag to its payload Bundle, exposes the newest entry,
 * and cancels the matching system notification when a tag is removed.
 */
package com.alnovex.ospace.app.core.services.notification

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat

class NotificationManager(
    val context: Context
    ) {

    /**
     * Insertion-ordered map, so re-enqueueing an existing tag replaces its bundle but keeps its
     * original position.
     */
    private val notifications = mutableMapOf<String,Bundle>()
    fun enqueue(notificationTag: String?, bundle: Bundle) {
        if (notificationTag == null) return
        notifications[notificationTag] = bundle
    }

    fun lastOrNull(): MutableMap.MutableEntry<String, Bundle>? {
        return notifications.entries.lastOrNull()
    }

    fun isEmpty(): Boolean {
        return notifications.isEmpty()
    }

    fun remove(notificationTag: String?){
        notifications.remove(notificationTag)
        // Cancels the notification posted with this tag and id 0; skipped if the system service is
        // unavailable.
        ContextCompat.getSystemService(context, android.app.NotificationManager::class.java)?.cancel(notificationTag, 0)
    }

    fun print(){
        for( (k,v) in notifications.entries)
        Log.d("FirebaseNotification","onReceive: $k ---> $v")
    }
}
