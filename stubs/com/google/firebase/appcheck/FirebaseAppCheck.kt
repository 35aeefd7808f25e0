// Part of the in-memory stand-in for the Firebase client (replaces firebase-appcheck): App Check
// keeps the provider factory the app installs. The in-memory backend asks no attestation, so no
// token is ever made.
package com.google.firebase.appcheck

/** Makes the attestation providers that App Check would use. */
interface AppCheckProviderFactory

class FirebaseAppCheck private constructor() {
    @Volatile
    var installedProviderFactory: AppCheckProviderFactory? = null
        private set

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {
        installedProviderFactory = factory
    }

    internal fun reset() {
        installedProviderFactory = null
    }

    companion object {
        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}
