// Part of the in-memory stand-in for the Firebase client (replaces firebase-analytics): keeps the
// user id the app sets instead of sending it, and the Firebase.analytics entry point.
package com.google.firebase.analytics

import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

class FirebaseAnalytics internal constructor() {
    @Volatile
    var userId: String? = null
        private set

    /**
     * Only stored; the real client sends it with later events.
     */
    fun setUserId(id: String?) {
        userId = id
    }

    internal fun reset() {
        userId = null
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}
