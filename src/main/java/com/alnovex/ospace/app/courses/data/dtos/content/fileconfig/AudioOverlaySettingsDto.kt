/*
 * Holds the audio overlay settings stored in Firestore: an on/off flag, text and fallback text
 * choices, an interval and tag restrictions. Each field has a default, which fills in for that
 * field when the stored document lacks it.
 */
package com.alnovex.ospace.app.courses.data.dtos.content.fileconfig

import com.google.firebase.firestore.PropertyName
import com.alnovex.ospace.app.courses.data.dtos.content.TagsRestrictionsDto
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

data class AudioOverlaySettingsDto(
    @get:PropertyName("isEnabled")
    val isEnabled: Boolean = false,
    val text: WatermarkText = WatermarkText.ParticipantInCourseName,
    val fallbackText: WatermarkText = WatermarkText.ParticipantUsername,
    val interval: AudioOverlayInterval = AudioOverlayInterval.Medium,
    val tagsRestrictions: TagsRestrictionsDto = TagsRestrictionsDto()
)
