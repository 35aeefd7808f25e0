/*
 * Bundles the watermark, audio overlay and headphone settings into one immutable value; all three
 * are required.
 */
package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

data class FileConfigurations(
    val watermarkSettings:      WatermarkSettings,
    val audioOverlaySettings:   AudioOverlaySettings,
    val headphoneSettings:      HeadphoneSettings
)
