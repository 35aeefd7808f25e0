package com.alnovex.ospace.app.courses.presentation.createfile.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

// Watermark settings of a file as shown on the create file screen
data class WatermarkConfigUi(
    val isEnabled: Boolean = false,
    val text: WatermarkText = WatermarkText.ParticipantInCourseName,
    val fallbackText: WatermarkText = WatermarkText.ParticipantUsername,
    val position: WatermarkPosition = WatermarkPosition.CenterCenter,
    val opacity: Double = 0.2,
    val size: WatermarkSize = WatermarkSize.Large,
    val rotation: Double = -35.0,
    val tagsRestrictions: TagsRestrictions = TagsRestrictions(
        true,
        listOf("no_watermark")
    )
)
