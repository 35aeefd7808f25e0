/*
 * Watermark settings: the text, a fallback text, position, size, opacity and rotation, plus tag
 * restrictions that @Embedded flattens into the columns of the embedding row.
 */
package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Embedded
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

/**
 * Opacity and rotation are plain Doubles, and nothing in this class checks their range.
 */
data class WatermarkSettingsEntity(
    val isEnabled: Boolean,
    val text: WatermarkText,
    val fallbackText: WatermarkText,
    val position: WatermarkPosition,
    val size: WatermarkSize,
    val opacity: Double,
    val rotation: Double,
    @Embedded val tagsRestrictions: TagsRestrictions
)
