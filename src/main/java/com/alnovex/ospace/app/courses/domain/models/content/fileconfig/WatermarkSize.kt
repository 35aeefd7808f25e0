/*
 * Named watermark sizes, each with a multiplier relative to Default.
 */
package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

enum class WatermarkSize(val scaleFactor: Float) {
    Tiny(0.6f),
    Small(0.8f),
    Default(1f),
    Large(1.2f),
    Huge(1.5f)
}
