// Part of the in-memory stand-in for the Firebase client (replaces firebase-firestore-ktx): the
// older ktx entry points, for the same database.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.instance

fun firestoreSettings(init: FirebaseFirestoreSettings.Builder.() -> Unit): FirebaseFirestoreSettings =
    com.google.firebase.firestore.firestoreSettings(init)

inline fun <reified T> DocumentSnapshot.toObject(): T? = toObject(T::class.java)

inline fun <reified T> QueryDocumentSnapshot.toObject(): T = toObject(T::class.java)

inline fun <reified T> QuerySnapshot.toObjects(): List<T> = toObjects(T::class.java)
