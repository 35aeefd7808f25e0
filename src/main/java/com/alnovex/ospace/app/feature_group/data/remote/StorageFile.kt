/*
 * Firestore shape of a stored file record, with id injected from the document ID.
 */
package com.alnovex.ospace.app.feature_group.data.remote

import com.google.firebase.firestore.DocumentId

/**
 * A document missing size reads as -1, and one missing references_count reads as 0.
 */
data class StorageFile(
    @DocumentId
    val id: String = "",
    val storage_id: String = "",
    val file_type: String = "",
    val url: String = "",
    val size: Long = -1,
    val hash: String = "",
    val references_count: Long = 0
)
