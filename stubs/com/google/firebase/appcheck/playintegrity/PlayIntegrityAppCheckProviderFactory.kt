// Part of the in-memory stand-in for the Firebase client (replaces firebase-appcheck-playintegrity):
// the Play Integrity provider factory, which Google Play would attest with; here it is only
// installed (see FirebaseAppCheck).
package com.google.firebase.appcheck.playintegrity

import com.google.firebase.appcheck.AppCheckProviderFactory

class PlayIntegrityAppCheckProviderFactory private constructor() : AppCheckProviderFactory {
    companion object {
        private val instance = PlayIntegrityAppCheckProviderFactory()

        @JvmStatic
        fun getInstance(): PlayIntegrityAppCheckProviderFactory = instance
    }
}
