/*
 * Converts Firestore file records into the domain StorageFile model. toStorageFile is the entry
 * point: it copies the plain fields, then sends the variants through toVariantMetadata and
 * toVariant to toFileMetadata, and the provider map through toStorageProviders. The record's
 * contentType is passed down every step, because it decides which metadata shape is built from
 * each variant's untyped map.
 */
package com.alnovex.ospace.app.courses.data.dtos.storage

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.domain.models.storage.AudioMetadata
import com.alnovex.ospace.app.courses.domain.models.storage.FileMetadata
import com.alnovex.ospace.app.courses.domain.models.storage.ImageMetadata
import com.alnovex.ospace.app.courses.domain.models.storage.PdfMetadata
import com.alnovex.ospace.app.courses.domain.models.storage.StorageFile
import com.alnovex.ospace.app.courses.domain.models.storage.StorageProviderInfo
import com.alnovex.ospace.app.courses.domain.models.storage.StorageProviderName
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.domain.models.storage.Variant
import com.alnovex.ospace.app.courses.domain.models.storage.VariantMetadata
import com.alnovex.ospace.app.courses.domain.models.storage.VideoMetadata
import java.util.Date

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

/**
 * When the variant has no metadata map, the resulting Variant has null metadata.
 */
fun VariantDto.toVariant(contentType: String) = Variant(
    size = this.size,
    metadata = this.metadata?.toFileMetadata(contentType = contentType)
)


/**
 * Branches are tested in order and the first match wins, so "video/mp4" gives Video and
 * "application/pdf" gives Pdf. A missing or wrongly typed key becomes null rather than throwing.
 * Numeric keys go through Number, so stored Long or Double values are both accepted, but toInt
 * truncates: a framerate of 29.97 becomes 29.
 */
fun Map<String, Any>.toFileMetadata(contentType: String): FileMetadata? {
    return when {
        contentType.contains("image", ignoreCase = true) -> {
            FileMetadata.Image(
                ImageMetadata(
                    (this["width"] as? Number)?.toInt(),
                    (this["height"] as? Number)?.toInt(),
                    (this["colorSpace"] as? String)
                )
            )
        }

        // For video, the audio track details are read from a nested "audioMetadata" map.
        contentType.contains("video", ignoreCase = true) -> {
            FileMetadata.Video(
                VideoMetadata(
                    (this["duration"] as? Number)?.toInt(),
                    (this["width"] as? Number)?.toInt(),
                    (this["height"] as? Number)?.toInt(),
                    (this["bitrate"] as? Number)?.toInt(),
                    (this["framerate"] as? Number)?.toInt(),
                    (this["codecName"] as? String),
                    (this["codecLongName"] as? String),
                    (this["audioMetadata"] as? Map<String,Any>)?.toAudioMetadata()
                )
            )
        }

        // For audio, the fields are read straight from the top-level map, not from a nested one.
        contentType.contains("audio", ignoreCase = true) -> {
            FileMetadata.Audio(
                this.toAudioMetadata() ?: AudioMetadata()
            )
        }

        contentType.contains("pdf", ignoreCase = true) -> {
            FileMetadata.Pdf(
                PdfMetadata(
                    (this["pageCount"] as? Number)?.toInt(),
                    (this["author"] as? String),
                    (this["title"] as? String),
                    (this["subject"] as? String)
                )
            )
        }

        else -> {
            // Any other content type, such as "text/plain", gives no metadata.
            null
        }
    }
}

/**
 * Each field is null when its key is missing or holds the wrong type.
 */
fun Map<String, Any>.toAudioMetadata() = AudioMetadata(
    (this["bitrate"] as? Number)?.toInt(),
    (this["sampleRate"] as? Number)?.toInt(),
    (this["channels"] as? Number)?.toInt(),
    (this["codecName"] as? String),
    (this["codecLongName"] as? String)

)

/**
 * The original variant is always converted, while the optimized one stays null when it is absent.
 */
fun VariantMetadataDto.toVariantMetadata(contentType: String) = VariantMetadata(
    original = this.original.toVariant(contentType),
    optimized = this.optimized?.toVariant(contentType)
)

fun StorageProviderInfoDto.toStorageProviderInfo(): StorageProviderInfo {
    return StorageProviderInfo(originalFile, optimizedFile)
}

/**
 * valueOf throws IllegalArgumentException for a key that is not an exact StorageProviderName
 * constant name, failing the whole file's conversion. Providers stored as null are left out.
 */
fun Map<String, StorageProviderInfoDto?>.toStorageProviders() =
    this.entries.mapNotNull { (name, info) -> info?.let { StorageProviderName.valueOf(name) to it } }
        .associate { (name, info) -> name to info.toStorageProviderInfo() }

/**
 * Timestamps that are still null are replaced with the current device time at the moment of
 * conversion.
 */
fun StorageFileDto.toStorageFile() = StorageFile(
    id = id,
    bucketId = bucketId,
    checksum = checksum,
    contentType = contentType,
    status = status,
    variants = variants.toVariantMetadata(contentType),
    storageProviders = storageProviders.toStorageProviders(),
    references = references,
    referencesCount = referencesCount,
    updatedAt = updatedAt?:Date(),
    createdAt = createdAt?:Date()

)
