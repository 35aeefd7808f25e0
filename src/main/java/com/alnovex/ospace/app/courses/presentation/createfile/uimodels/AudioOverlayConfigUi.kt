/*
 * Holds the editable audio overlay settings for the create-file screen, with defaults that
 * describe a new overlay that starts disabled.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.AudioOverlayInterval
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

/**
 * The default tagsRestrictions includes all tags except no_audio_overlay, and each new instance
 * builds its own default list.
 */
data class AudioOverlayConfigUi(
    val isEnabled: Boolean = false,
    val text: WatermarkText = WatermarkText.ParticipantInCourseName,
    val fallbackText: WatermarkText = WatermarkText.ParticipantUsername,
    val interval: AudioOverlayInterval = AudioOverlayInterval.Long,
    val tagsRestrictions: TagsRestrictions = TagsRestrictions(
        includeAll = true,
        exception = listOf("no_audio_overlay")
    )
)
