// Part of the in-memory stand-in for the Firebase client (replaces firebase-analytics-ktx): the older ktx
// entry point, for the same service.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
