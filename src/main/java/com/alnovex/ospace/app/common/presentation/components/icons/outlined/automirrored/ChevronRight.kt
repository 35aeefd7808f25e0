/*
 * Supplies the auto-mirrored outlined chevron-right icon as an ImageVector that the getter builds
 * on first read and keeps in _chevronRight. The Builder's autoMirror flag makes the path render
 * flipped in right-to-left layouts, so the point faces the end edge in both directions.
 */
package com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored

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
 * It mirrors in right-to-left layouts.
 */
public val Symbols.AutoMirrored.Outlined.ChevronRight: ImageVector
    get() {
        if (_chevronRight != null) {
            return _chevronRight!!
        }
        _chevronRight = Builder(name = "AutoMirrored.Outlined.ChevronRight", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f, autoMirror = true).apply {
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                // A filled triangle pointing to the end edge.
                moveTo(280.0f, 160.0f)
                // The back edge is at x 280, from y 160 to 800, with the tip at (720, 480) to its
                // right. Mirroring about the viewport centre maps x to 960 minus x, which puts the
                // tip at x 240.
                lineTo(720.0f, 480.0f)
                lineTo(280.0f, 800.0f)
                close()
            }
        }
        .build()
        // The field was set just above, so this assertion holds.
        return _chevronRight!!
    }

private var _chevronRight: ImageVector? = null
