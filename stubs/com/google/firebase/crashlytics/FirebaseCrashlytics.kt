// Part of the in-memory stand-in for the Firebase client (replaces firebase-crashlytics): keeps
// what the app reports (user id, custom keys, recorded exceptions) instead of sending it, and the
// Firebase.crashlytics entry point.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase
import java.util.Collections

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.instance

class FirebaseCrashlytics internal constructor() {
    @Volatile
    var userId: String? = null
        private set
    val customKeys: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
    val recordedExceptions: MutableList<Throwable> = Collections.synchronizedList(ArrayList())

    fun setUserId(identifier: String) {
        userId = identifier
    }

    /**
     * Only the String overload exists in this stub; the real setCustomKey also takes Boolean, Int,
     * Long, Float and Double values.
     */
    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    internal fun reset() {
        userId = null
        customKeys.clear()
        recordedExceptions.clear()
    }

    internal companion object {
        val instance = FirebaseCrashlytics()
    }
}
