/*
 * Builds a slow-motion-video-style vector icon on first read and caches it in a private file-level
 * field, so later reads of the extension return that stored ImageVector. The single black,
 * NonZero-filled path draws six subpaths: four separate pieces on the left, a triangle in the
 * middle and one curved band on the right. The pieces do not touch, because gaps of about 80
 * viewport units are left between them.
 */
package com.alnovex.ospace.app.common.presentation.components.icons.outlined

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.common.presentation.components.icons.Symbols

public val Symbols.Outlined.SlowMotionVideo: ImageVector
    get() {
        // A stored vector from an earlier build is returned unchanged.
        if (_slowMotionVideo != null) {
            return _slowMotionVideo!!
        }
        _slowMotionVideo = Builder(name = "SlowMotionVideo", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f)
                .apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                // The curve runs from (170, 732) with control (132, 688) to (109, 634). The
                // reflected control point is then 2 × (109, 634) − (132, 688) = (86, 580) for the
                // curve to (80, 520). The horizontal line moves 82 units to (162, 520), so this
                // piece is a band about 80 units thick.
                moveTo(170.0f, 732.0f)
                quadToRelative(-38.0f, -44.0f, -61.0f, -98.0f)
                reflectiveQuadTo(80.0f, 520.0f)
                horizontalLineToRelative(82.0f)
                quadToRelative(6.0f, 44.0f, 22.0f, 83.5f)
                reflectiveQuadToRelative(42.0f, 72.5f)
                lineToRelative(-56.0f, 56.0f)
                close()
                // This piece starts at y 440, and the previous piece ended at y 520, which leaves
                // an 80-unit gap between them.
                moveTo(80.0f, 440.0f)
                quadToRelative(8.0f, -60.0f, 30.0f, -114.0f)
                reflectiveQuadToRelative(60.0f, -98.0f)
                lineToRelative(56.0f, 56.0f)
                quadToRelative(-26.0f, 33.0f, -42.0f, 72.5f)
                reflectiveQuadTo(162.0f, 440.0f)
                lineTo(80.0f, 440.0f)
                close()
                moveTo(438.0f, 878.0f)
                quadToRelative(-60.0f, -6.0f, -113.5f, -29.0f)
                reflectiveQuadTo(226.0f, 790.0f)
                lineToRelative(56.0f, -58.0f)
                quadToRelative(35.0f, 26.0f, 73.5f, 43.0f)
                reflectiveQuadToRelative(82.5f, 23.0f)
                verticalLineToRelative(80.0f)
                close()
                // The line moves by (−58, −58) to (226, 170). At the top, this piece ends at x 440
                // and the right band starts at x 520, leaving an 80-unit gap.
                moveTo(284.0f, 228.0f)
                lineToRelative(-58.0f, -58.0f)
                quadToRelative(45.0f, -36.0f, 98.5f, -59.0f)
                reflectiveQuadTo(440.0f, 82.0f)
                verticalLineToRelative(80.0f)
                quadToRelative(-45.0f, 6.0f, -84.0f, 23.0f)
                reflectiveQuadToRelative(-72.0f, 43.0f)
                close()
                // The triangle runs from (380, 660) up to (380, 300) and out to a tip at (660,
                // 480). Both slanted sides move 280 across and 180 vertically.
                moveTo(380.0f, 660.0f)
                verticalLineToRelative(-360.0f)
                lineToRelative(280.0f, 180.0f)
                lineToRelative(-280.0f, 180.0f)
                close()
                // This band's inner edge curves out to x 800 at y 480 and its outer edge to x 880.
                // That makes it 80 units thick, spanning y 82 to 878.
                moveTo(520.0f, 878.0f)
                verticalLineToRelative(-80.0f)
                quadToRelative(121.0f, -17.0f, 200.5f, -107.0f)
                reflectiveQuadTo(800.0f, 480.0f)
                quadToRelative(0.0f, -121.0f, -79.5f, -211.0f)
                reflectiveQuadTo(520.0f, 162.0f)
                verticalLineToRelative(-80.0f)
                quadToRelative(154.0f, 17.0f, 257.0f, 130.0f)
                reflectiveQuadToRelative(103.0f, 268.0f)
                quadToRelative(0.0f, 155.0f, -103.0f, 268.0f)
                reflectiveQuadTo(520.0f, 878.0f)
                close()
            }
        }
        .build()
        return _slowMotionVideo!!
    }

/**
 * Null until the getter's first build, and private to this file.
 */
private var _slowMotionVideo: ImageVector? = null
