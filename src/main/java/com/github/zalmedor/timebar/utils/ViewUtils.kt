/*
 * Extension properties that give a view's position on screen, its bounding rectangle in screen
 * coordinates, and half its width.
 */
package com.github.zalmedor.timebar.utils

import android.graphics.Rect
import android.view.View

val View.screenLocation: IntArray
    get() = IntArray(2).apply { getLocationOnScreen(this) }

val View.boundingBox: Rect
    get() = screenLocation.let { Rect(it[0], it[1], width + it[0], height + it[1]) }

/**
 * This is half the width in the view's own coordinates, not a screen position.
 */
val View.center: Float
    get() = width.toFloat() / 2
