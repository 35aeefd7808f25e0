/*
 * Creates a 24 dp ImageVector with one filled square the first time it is read, caches it in the
 * file-private field, and returns the cached instance on every later read instead of building it
 * again.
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

/**
 * Placeholder glyph, one plain shape, built on first read and cached in the private field below.
 */
public val Symbols.Outlined.BedtimeOff: ImageVector
    get() {
        // A mutable top-level var is not smart-cast, so the cached value is returned with !!.
        if (_bedtimeOff != null) {
            return _bedtimeOff!!
        }
        // At 24 dp over a 960-unit viewport each dp is 40 units, so the 640-unit square renders 16
        // dp across.
        _bedtimeOff = Builder(name = "Outlined.BedtimeOff", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                // A filled square, 640 units a side.
                moveTo(160.0f, 160.0f)
                // The corners fall at 160 and 800 on both axes, giving an even 160-unit margin.
                horizontalLineToRelative(640.0f)
                verticalLineToRelative(640.0f)
                horizontalLineToRelative(-640.0f)
                close()
            }
        }
        .build()
        return _bedtimeOff!!
    }

/**
 * Null until the first read; nothing in this file clears it afterwards.
 */
private var _bedtimeOff: ImageVector? = null
