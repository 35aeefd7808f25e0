/*
 * Groups audio overlay options: an enabled flag, primary and fallback WatermarkText, an
 * AudioOverlayInterval and tag restrictions.
 */
package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions

data class AudioOverlaySettings(
    val isEnabled:          Boolean,
    val text:               WatermarkText,
    val fallbackText:       WatermarkText,
    val interval:           AudioOverlayInterval,
    val tagsRestrictions:   TagsRestrictions
)
