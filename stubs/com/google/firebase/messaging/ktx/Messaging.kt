// Part of the in-memory stand-in for the Firebase client (replaces firebase-messaging-ktx): the older ktx
// entry point, for the same service.
package com.google.firebase.messaging.ktx

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.ktx.Firebase

val Firebase.messaging: FirebaseMessaging
    get() = FirebaseMessaging.instance
