/*
 * Maps a Firestore group document to Kotlin, with a default on every property so Firestore can
 * build it with no arguments. Firestore fills the id from the document path and created_at from
 * server time.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * The default delete_status holds a server-timestamp sentinel, which becomes the server time only
 * when the map is written.
 */
data class FirebaseGroup(
    @DocumentId val id: String = "",
    @ServerTimestamp val created_at: Date? = null,
    val created_by: String = "",
    val default_open_count_per_member: Int = -1,
    val name: String = "",
    val info: String = "",
    val members: List<String> = emptyList(),
    val members_requests: List<String> = emptyList(),
    val members_invites: List<String> = emptyList(),
    @get:PropertyName("is_enabled") val is_enabled: Boolean = true,
    @get:PropertyName("is_expired") val is_expired: Boolean = false,
    val delete_status: Map<String, Any> = mapOf(
        "is_deleted" to false,
        "deleted_by" to "",
        "deleted_at" to FieldValue.serverTimestamp()
    )
)
