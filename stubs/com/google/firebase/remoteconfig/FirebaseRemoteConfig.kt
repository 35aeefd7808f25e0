// Part of the in-memory stand-in for the Firebase client (replaces firebase-config): Remote
// Config's settings, kept as set (nothing in the app fetches values), and the
// Firebase.remoteConfig entry point.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.StandIn

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.instance

class FirebaseRemoteConfigSettings internal constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()

class FirebaseRemoteConfig internal constructor() {
    /** The settings last set. */
    @Volatile
    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    // The settings are kept in memory only, whereas the real client also writes them to its
    // on-device storage.
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = StandIn.done {
        configSettings = settings
    }

    internal fun reset() {
        configSettings = FirebaseRemoteConfigSettings.Builder().build()
    }

    internal companion object {
        val instance = FirebaseRemoteConfig()
    }
}
