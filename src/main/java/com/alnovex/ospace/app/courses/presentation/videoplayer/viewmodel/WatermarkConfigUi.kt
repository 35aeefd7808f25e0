/*
 * Holds the UI settings for a watermark. Every field has a default, so WatermarkConfigUi() gives a
 * disabled watermark with participant-username text at BottomEnd, zero opacity and no rotation.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText

/**
 * As a data class, it gets copy and value equality over all eight fields.
 */
data class WatermarkConfigUi(
    val isEnabled: Boolean = false,
    val text: WatermarkText = WatermarkText.ParticipantUsername,
    val fallbackText: WatermarkText = WatermarkText.ParticipantUsername,
    val position: WatermarkPosition = WatermarkPosition.BottomEnd,
    val size: WatermarkSize = WatermarkSize.Default,
    val opacity: Double = 0.0,
    val rotation: Double = 0.0,
    val isCurrentUserExcluded: Boolean = false
)
