/*
 * Builds a view-day-style vector icon on first read, caches it in a private file-level field and
 * returns that ImageVector on later reads. One black, NonZero-filled path stacks three full-width
 * rectangles spanning x 120 to 840. The middle rectangle is hollowed by an inner rectangle drawn
 * in reverse.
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

public val Symbols.Outlined.ViewDay: ImageVector
    get() {
        if (_viewDay != null) {
            return _viewDay!!
        }
        _viewDay = Builder(name = "ViewDay", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                // This is the bottom strip, y 720 to 800, drawn by going up, right, down and back.
                // The middle and top strips use the same order.
                moveTo(120.0f, 800.0f)
                verticalLineToRelative(-80.0f)
                horizontalLineToRelative(720.0f)
                verticalLineToRelative(80.0f)
                lineTo(120.0f, 800.0f)
                close()
                // This rectangle spans y 320 to 640. Between it and the strips above and below
                // there are 80-unit gaps (240–320 and 640–720).
                moveTo(120.0f, 640.0f)
                verticalLineToRelative(-320.0f)
                horizontalLineToRelative(720.0f)
                verticalLineToRelative(320.0f)
                lineTo(120.0f, 640.0f)
                close()
                // This subpath goes right, up, left and down, which is opposite to the rectangle
                // around it, so NonZero cuts it out. That leaves a frame 80 units thick: 200 − 120
                // on each side and 640 − 560 vertically.
                moveTo(200.0f, 560.0f)
                horizontalLineToRelative(560.0f)
                verticalLineToRelative(-160.0f)
                lineTo(200.0f, 400.0f)
                verticalLineToRelative(160.0f)
                close()
                moveTo(120.0f, 240.0f)
                verticalLineToRelative(-80.0f)
                horizontalLineToRelative(720.0f)
                verticalLineToRelative(80.0f)
                lineTo(120.0f, 240.0f)
                close()
                // This line goes up 160 and straight back to where it started, so the subpath
                // encloses no area.
                moveTo(200.0f, 560.0f)
                verticalLineToRelative(-160.0f)
                verticalLineToRelative(160.0f)
                close()
            }
        }
        .build()
        return _viewDay!!
    }

/**
 * Null until the getter's first build.
 */
private var _viewDay: ImageVector? = null
