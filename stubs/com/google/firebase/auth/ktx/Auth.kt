// Part of the in-memory stand-in for the Firebase client (replaces firebase-auth-ktx): the older ktx
// entry point, for the same service.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.instance
