// Part of the in-memory stand-in for the Firebase client (replaces firebase-common-ktx): the older
// ktx entry object; Firebase.firestore, Firebase.auth and the others on it reach the same services
// as on com.google.firebase.Firebase.
package com.google.firebase.ktx

object Firebase
