package com.alnovex.ospace.app.courses.data.dtos.storage

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import java.util.Date

/**
 * Every property has a default so Firestore can build this with its no-argument deserialization; a
 * missing field reads as empty, zero or Uploading, and the id comes from the document path.
 */
data class StorageFileDto(
    @DocumentId val id: String = "",
    val bucketId: String = "",
    val checksum: String = "",
    val contentType: String = "",
    val status: UploadStatus = UploadStatus.Uploading,
    val variants: VariantMetadataDto = VariantMetadataDto(),
    val storageProviders: Map<String, StorageProviderInfoDto?> = emptyMap(),
    val references: List<String> = emptyList(),
    val referencesCount: Int = 0,
    @ServerTimestamp val updatedAt: Date? = null,
    @ServerTimestamp val createdAt: Date? = null,
)
