/*
 * Stores one row of settings per file, keyed by fileId, with three embedded settings objects
 * flattened into prefixed columns.
 */
package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The prefixes keep same-named fields apart, so the audio flag becomes the audio_overlay_isEnabled
 * column.
 */
@Entity(tableName = "file_configurations")
data class FileConfigurationsEntity(
    @PrimaryKey val fileId: String,
    @Embedded(prefix = "watermark_") val watermarkSettings: WatermarkSettingsEntity,
    @Embedded(prefix = "audio_overlay_") val audioOverlaySettings: AudioOverlaySettingsEntity,
    @Embedded(prefix = "headphone_") val headphoneSettings: HeadphoneSettingsEntity,
    val updatedAt: Long
)
