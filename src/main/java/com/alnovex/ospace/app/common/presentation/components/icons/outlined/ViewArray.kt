/*
 * Builds a view-array-style vector icon on first read, caches it in a private file-level field and
 * returns the cached ImageVector on later reads. One black, NonZero-filled path holds three
 * full-height bars, a hollow centre and a final point subpath.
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

public val Symbols.Outlined.ViewArray: ImageVector
    get() {
        if (_viewArray != null) {
            return _viewArray!!
        }
        _viewArray = Builder(name = "ViewArray", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                // The three bars all span y 200 to 760. They sit at x 120–240, 280–680 and
                // 720–840, which leaves 40-unit gaps at 240–280 and 680–720.
                moveTo(120.0f, 760.0f)
                verticalLineToRelative(-560.0f)
                horizontalLineToRelative(120.0f)
                verticalLineToRelative(560.0f)
                lineTo(120.0f, 760.0f)
                close()
                moveTo(280.0f, 760.0f)
                verticalLineToRelative(-560.0f)
                horizontalLineToRelative(400.0f)
                verticalLineToRelative(560.0f)
                lineTo(280.0f, 760.0f)
                close()
                moveTo(720.0f, 760.0f)
                verticalLineToRelative(-560.0f)
                horizontalLineToRelative(120.0f)
                verticalLineToRelative(560.0f)
                lineTo(720.0f, 760.0f)
                close()
                // This rectangle spans x 360–600 and y 280–680. It is drawn in the opposite
                // direction to the middle bar, so NonZero cuts it out and leaves a frame 80 units
                // thick on every side (for example, 360 − 280 = 80).
                moveTo(360.0f, 680.0f)
                horizontalLineToRelative(240.0f)
                verticalLineToRelative(-400.0f)
                lineTo(360.0f, 280.0f)
                verticalLineToRelative(400.0f)
                close()
                // This is a single point at the viewport centre, closed at once, so it adds no
                // area.
                moveTo(480.0f, 480.0f)
                close()
            }
        }
        .build()
        return _viewArray!!
    }

/**
 * Null until the getter's first build.
 */
private var _viewArray: ImageVector? = null
