/*
 * Firestore document model for a file's watermark, audio overlay and headphone settings. Each
 * group defaults to its no-argument instance, so a document missing a group still reads. The id
 * comes from the document id, and null timestamps get the server time on write.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.data.dtos.content.fileconfig.AudioOverlaySettingsDto
import com.alnovex.ospace.app.courses.data.dtos.content.fileconfig.HeadphoneSettingsDto
import com.alnovex.ospace.app.courses.data.dtos.content.fileconfig.WatermarkSettingsDto
import java.util.Date

data class FileConfigurationsDto(
    @DocumentId
    val id: String = "",
    val watermarkSettings: WatermarkSettingsDto = WatermarkSettingsDto(),
    val audioOverlaySettings: AudioOverlaySettingsDto = AudioOverlaySettingsDto(),
    val headphoneSettings: HeadphoneSettingsDto = HeadphoneSettingsDto(),
    @ServerTimestamp
    val updatedAt: Date? = null,
    @ServerTimestamp
    val createdAt: Date? = null
)
