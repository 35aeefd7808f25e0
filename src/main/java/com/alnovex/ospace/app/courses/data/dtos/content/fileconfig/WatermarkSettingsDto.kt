/*
 * Maps watermark settings to and from Firestore: an on/off flag, text and fallback text choices,
 * position, size, opacity, rotation and tag restrictions.
 */
package com.alnovex.ospace.app.courses.data.dtos.content.fileconfig

import com.google.firebase.firestore.PropertyName
import com.alnovex.ospace.app.courses.data.dtos.content.TagsRestrictionsDto
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

/**
 * Every parameter has a default, so Firestore can build this class with a no-argument constructor.
 * By default the watermark is disabled and sits at TopStart, with opacity 0.4 and rotation 0.0.
 */
data class WatermarkSettingsDto(
    @get:PropertyName("isEnabled")
    val isEnabled: Boolean = false,
    val text: WatermarkText = WatermarkText.ParticipantInCourseName,
    val fallbackText: WatermarkText = WatermarkText.ParticipantUsername,
    val position: WatermarkPosition = WatermarkPosition.TopStart,
    val size: WatermarkSize = WatermarkSize.Default,
    val opacity: Double = 0.4,
    val rotation: Double = 0.0,
    val tagsRestrictions: TagsRestrictionsDto = TagsRestrictionsDto()
)
