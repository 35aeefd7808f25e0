/*
 * Holds the audio overlay settings that FileConfigurationsEntity embeds under the audio_overlay_
 * prefix, with tagsRestrictions flattened into that same row.
 */
package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Embedded
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

/**
 * Not a table itself: its fields exist only as columns inside the row that embeds it.
 */
data class AudioOverlaySettingsEntity(
    val isEnabled: Boolean,
    val text: WatermarkText,
    val fallbackText: WatermarkText,
    val interval: AudioOverlayInterval,
    @Embedded val tagsRestrictions: TagsRestrictions
)
