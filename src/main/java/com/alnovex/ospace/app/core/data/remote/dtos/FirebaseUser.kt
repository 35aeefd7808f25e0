/*
 * Holds a user record as stored in Firestore; every field has a default, so Firestore can build it
 * with no arguments.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * A null joined_at and the status sentinel let the server write its own timestamps.
 */
data class FirebaseUser(
    @DocumentId val id: String = "",
    val phone_number: String = "",
    val first_name: String = "",
    val last_name: String = "",
    val token: String = "",
    @ServerTimestamp val joined_at: Date? = null,
    val status: Map<String, Any> = mapOf("state" to "OFFLINE",
        "last_changed" to FieldValue.serverTimestamp())
)
