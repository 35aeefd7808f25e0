/*
 * Builds a settings-style vector icon on first read and keeps it in a private file-level field, so
 * later reads of this Symbols.Outlined extension return that same ImageVector. The getter checks
 * the field first. If it is empty, it runs the ImageVector builder with one black, NonZero-filled
 * path of four subpaths, stores the result and returns it. Nothing else in the file writes the
 * field, so changing the shape means editing the path commands.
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

public val Symbols.Outlined.Settings: ImageVector
    get() {
        // A non-null field means an earlier read already finished the build, so the whole path is
        // not rebuilt on every access.
        if (_settings != null) {
            return _settings!!
        }
        // The viewport is 960 units square and the default size is 24 dp, so one viewport unit is
        // 24 / 960 = 0.025 dp at default size. Every coordinate below is in viewport units.
        _settings = Builder(name = "Settings", defaultWidth = 24.0.dp, defaultHeight =
                24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f).apply {
            // The fill is solid opaque black (ARGB 0xFF000000) and there is no stroke, so the
            // stroke width, cap, join and miter settings have no visible effect. Under NonZero, an
            // inner subpath cuts a hole only where it winds opposite to the contour around it, so
            // reversing the point order of a subpath can fill it in.
            path(fill = SolidColor(Color(0xFF000000)), stroke = null, strokeLineWidth =
                    0.0f, strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter =
                    4.0f, pathFillType = NonZero) {
                // At the start of a path the current point is the origin, so this relative move
                // lands at absolute (370, 880).
                moveToRelative(370.0f, 880.0f)
                lineToRelative(-16.0f, -128.0f)
                // This curve starts at (354, 752), which the line above reaches. Its control point
                // is (341, 747) and it ends at (329.5, 740). The next reflectiveQuadTo mirrors
                // that control point through the end point, giving control (318, 733) for the
                // curve to (307, 725).
                quadToRelative(-13.0f, -5.0f, -24.5f, -12.0f)
                reflectiveQuadTo(307.0f, 725.0f)
                lineToRelative(-119.0f, 50.0f)
                lineTo(78.0f, 585.0f)
                lineToRelative(103.0f, -78.0f)
                quadToRelative(-1.0f, -7.0f, -1.0f, -13.5f)
                verticalLineToRelative(-27.0f)
                quadToRelative(0.0f, -6.5f, 1.0f, -13.5f)
                lineTo(78.0f, 375.0f)
                lineToRelative(110.0f, -190.0f)
                lineToRelative(119.0f, 50.0f)
                quadToRelative(11.0f, -8.0f, 23.0f, -15.0f)
                reflectiveQuadToRelative(24.0f, -12.0f)
                lineToRelative(16.0f, -128.0f)
                horizontalLineToRelative(220.0f)
                lineToRelative(16.0f, 128.0f)
                quadToRelative(13.0f, 5.0f, 24.5f, 12.0f)
                reflectiveQuadToRelative(22.5f, 15.0f)
                lineToRelative(119.0f, -50.0f)
                lineToRelative(110.0f, 190.0f)
                lineToRelative(-103.0f, 78.0f)
                quadToRelative(1.0f, 7.0f, 1.0f, 13.5f)
                verticalLineToRelative(27.0f)
                quadToRelative(0.0f, 6.5f, -2.0f, 13.5f)
                lineToRelative(103.0f, 78.0f)
                lineToRelative(-110.0f, 190.0f)
                lineToRelative(-118.0f, -50.0f)
                quadToRelative(-11.0f, 8.0f, -23.0f, 15.0f)
                reflectiveQuadToRelative(-24.0f, 12.0f)
                lineTo(590.0f, 880.0f)
                // The path returns to the starting point (370, 880) before close(), so close()
                // adds no further segment.
                lineTo(370.0f, 880.0f)
                close()
                // The second subpath is an inner contour inset from the first. Its bottom edge
                // runs from x 440 to 519 at y 800, which is 80 units above the outer bottom edge
                // at y 880.
                moveTo(440.0f, 800.0f)
                horizontalLineToRelative(79.0f)
                lineToRelative(14.0f, -106.0f)
                quadToRelative(31.0f, -8.0f, 57.5f, -23.5f)
                reflectiveQuadTo(639.0f, 633.0f)
                lineToRelative(99.0f, 41.0f)
                lineToRelative(39.0f, -68.0f)
                lineToRelative(-86.0f, -65.0f)
                quadToRelative(5.0f, -14.0f, 7.0f, -29.5f)
                reflectiveQuadToRelative(2.0f, -31.5f)
                quadToRelative(0.0f, -16.0f, -2.0f, -31.5f)
                reflectiveQuadToRelative(-7.0f, -29.5f)
                lineToRelative(86.0f, -65.0f)
                lineToRelative(-39.0f, -68.0f)
                lineToRelative(-99.0f, 42.0f)
                quadToRelative(-22.0f, -23.0f, -48.5f, -38.5f)
                reflectiveQuadTo(533.0f, 266.0f)
                lineToRelative(-13.0f, -106.0f)
                horizontalLineToRelative(-79.0f)
                lineToRelative(-14.0f, 106.0f)
                quadToRelative(-31.0f, 8.0f, -57.5f, 23.5f)
                reflectiveQuadTo(321.0f, 327.0f)
                lineToRelative(-99.0f, -41.0f)
                lineToRelative(-39.0f, 68.0f)
                lineToRelative(86.0f, 64.0f)
                quadToRelative(-5.0f, 15.0f, -7.0f, 30.0f)
                reflectiveQuadToRelative(-2.0f, 32.0f)
                quadToRelative(0.0f, 16.0f, 2.0f, 31.0f)
                reflectiveQuadToRelative(7.0f, 30.0f)
                lineToRelative(-86.0f, 65.0f)
                lineToRelative(39.0f, 68.0f)
                lineToRelative(99.0f, -42.0f)
                quadToRelative(22.0f, 23.0f, 48.5f, 38.5f)
                reflectiveQuadTo(427.0f, 694.0f)
                lineToRelative(13.0f, 106.0f)
                close()
                // Tracing the relative curves gives the points (482, 620), (622, 480), (482, 340)
                // and (342, 480). That is a closed round shape reaching 140 units either side of
                // its centre at (482, 480).
                moveTo(482.0f, 620.0f)
                quadToRelative(58.0f, 0.0f, 99.0f, -41.0f)
                reflectiveQuadToRelative(41.0f, -99.0f)
                quadToRelative(0.0f, -58.0f, -41.0f, -99.0f)
                reflectiveQuadToRelative(-99.0f, -41.0f)
                quadToRelative(-59.0f, 0.0f, -99.5f, 41.0f)
                reflectiveQuadTo(342.0f, 480.0f)
                quadToRelative(0.0f, 58.0f, 40.5f, 99.0f)
                reflectiveQuadToRelative(99.5f, 41.0f)
                close()
                // This is a lone point at the viewport centre (960 / 2 = 480), closed at once, so
                // it encloses no area.
                moveTo(480.0f, 480.0f)
                close()
            }
        }
        .build()
        // The field was assigned just above, so the non-null assertion holds here.
        return _settings!!
    }

/**
 * Null until the getter's first build, and private to this file, so only that getter sets it.
 */
private var _settings: ImageVector? = null
