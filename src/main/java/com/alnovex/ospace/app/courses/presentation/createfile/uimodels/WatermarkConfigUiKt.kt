/*
 * Copies watermark settings field by field between the screen model and the domain model, in both
 * directions.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSettings

fun WatermarkConfigUi.toWatermarkSettings() = WatermarkSettings(
    isEnabled = isEnabled,
    text = text,
    fallbackText = fallbackText,
    position = position,
    size = size,
    opacity = opacity,
    rotation = rotation,
    tagsRestrictions = tagsRestrictions
)

/**
 * A null source gives the screen defaults, so the watermark starts disabled with its default text
 * and layout.
 */
fun WatermarkSettings?.toWatermarkConfigUi() = if (this == null) WatermarkConfigUi()
else WatermarkConfigUi(
    isEnabled = isEnabled,
    text = text,
    fallbackText = fallbackText,
    position = position,
    opacity = opacity,
    size = size,
    rotation = rotation,
    tagsRestrictions = tagsRestrictions
)
