package com.alnovex.ospace.app.courses.data.entities

/**
 * Groups the watermark, audio overlay and headphone settings for one file, keyed by fileId.
 */
data class FileConfigurationsEntity(
    val fileId: String,
    val watermarkSettings: WatermarkSettingsEntity,
    val audioOverlaySettings: AudioOverlaySettingsEntity,
    val headphoneSettings: HeadphoneSettingsEntity,
    val updatedAt: Long
)
