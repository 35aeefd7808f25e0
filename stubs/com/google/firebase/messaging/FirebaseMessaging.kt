// Part of the in-memory stand-in for the Firebase client (replaces firebase-messaging): the
// registration token, made by a local generator and kept until FirebaseStandIn.reset(), and the
// Firebase.messaging entry point.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.StandIn

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.instance

class FirebaseMessaging internal constructor() {
    private var current: String? = null

    /** This install's registration token; the same value until reset. */
    val token: Task<String>
        get() = StandIn.task {
            // The token is made here with no network call, whereas the real client obtains it from
            // FCM.
            synchronized(this) { current ?: (StandIn.randomId(22) + ":APA91b" + StandIn.randomId(134)).also { current = it } }
        }

    internal fun reset() = synchronized(this) { current = null }

    internal companion object {
        val instance = FirebaseMessaging()
    }
}
