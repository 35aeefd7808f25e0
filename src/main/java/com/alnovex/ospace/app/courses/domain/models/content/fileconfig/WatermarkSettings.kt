/*
 * Holds one watermark's configuration: whether it is on, which participant detail it shows, and
 * how it is placed, scaled, faded and rotated on the file.
 */
package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions

data class WatermarkSettings(
    val isEnabled : Boolean,
    val text : WatermarkText,
    val fallbackText : WatermarkText,
    val position : WatermarkPosition,
    val size : WatermarkSize,

    /**
     * 0.0 means transparent
     * 1.0 means opaque
     */
    val opacity : Double,

    /**
     * angle which we rotate the watermark
     */
    val rotation : Double,

    val tagsRestrictions: TagsRestrictions
)
