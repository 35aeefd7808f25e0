/*
 * Firestore document shape for a group folder; every property has a default so Firestore can build
 * it without arguments, and @DocumentId fills id from the document path.
 */
package com.alnovex.ospace.app.feature_group.data.remote

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * A null created_at is filled by the server on write, and the default delete_status carries a
 * server-timestamp sentinel for deleted_at.
 */
data class FirebaseGroupFolder(
    @DocumentId
    val id: String = "",
    val type: String = "FOLDER",
    val name: String = "No Name",
    val info: String = "Folder Has No Info",
    val path: String = "",
    @get:PropertyName("is_public")
    val is_public: Boolean = false,
    val created_by: String = "",
    @ServerTimestamp
    val created_at: Date? = null,
    val delete_status: Map<String, Any> = mapOf(
        "is_deleted" to false,
        "deleted_by" to "",
        "deleted_at" to FieldValue.serverTimestamp()
    )
)
