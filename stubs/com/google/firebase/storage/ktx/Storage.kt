// Part of the in-memory stand-in for the Firebase client (replaces firebase-storage-ktx): the older ktx
// entry point, for the same service.
package com.google.firebase.storage.ktx

import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.ktx.Firebase

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.instance
