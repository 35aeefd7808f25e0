/*
 * Names nine watermark anchors as a three-by-three grid.
 */
package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

enum class WatermarkPosition {
    /**
     * Declared row by row, so ordinals run from TopStart (0) to BottomEnd (8).
     */
    TopStart,    TopCenter,    TopEnd,
    CenterStart, CenterCenter, CenterEnd,
    BottomStart, BottomCenter, BottomEnd
}
