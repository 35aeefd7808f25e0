package com.alnovex.ospace.app.courses.domain.models.storage

import java.util.Date

/**
 * Storage file model
 */
data class StorageFile(
    val id: String,
    val bucketId: String,
    val checksum: String,
    val contentType: String,
    val status: UploadStatus,
    val variants: VariantMetadata,
    val storageProviders: Map<StorageProviderName, StorageProviderInfo>,
    val references: List<String>,
    val referencesCount: Int,
    val updatedAt: Date,
    val createdAt: Date
)
