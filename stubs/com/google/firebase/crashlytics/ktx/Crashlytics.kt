// Part of the in-memory stand-in for the Firebase client (replaces firebase-crashlytics-ktx): the older ktx
// entry point, for the same service.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.instance
