/*
 * Firestore document model of a group file; every property has a default, so a no-argument
 * constructor exists for Firestore deserialization.
 */
package com.alnovex.ospace.app.feature_group.data.remote

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp

import java.util.Date

data class FirebaseGroupFile(
    @DocumentId
    val id: String = "",
    val created_by: String = "",
    @ServerTimestamp
    val created_at: Date? = null,
    @get:PropertyName("is_public")
    val is_public: Boolean = false,
    val name: String = "",
    val info: String = "",
    val path: String = "",
    val type: String = "FILE",
    val options: List<String> = emptyList(),
    val  storage_file_id: String = "",
    val storage_id: String = "",
    val file_type: String = "",
    val size: Long = -1,
    val delete_status: Map<String, Any?> = mapOf(
        "is_deleted" to false,
        "deleted_by" to "",
        "deleted_at" to FieldValue.serverTimestamp()
    )
)
