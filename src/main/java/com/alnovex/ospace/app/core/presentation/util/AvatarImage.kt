/*
 * Draws a new bitmap on each call: a coloured circle filling the smaller side, then up to two
 * initials centred on it.
 */
package com.alnovex.ospace.app.core.presentation.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.alnovex.ospace.app.core.util.dbToPx
import com.alnovex.ospace.app.core.util.spToPx

/**
 * A person's avatar: the initials of [name] in white on a circle whose colour follows the name, so
 * one person always gets the same colour.
 */
object AvatarImage {
    fun of(
        name: String,
        width: Int = 48.dbToPx.toInt(),
        height: Int = 48.dbToPx.toInt(),
        textSize: Float = 18.spToPx
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // hashCode can be negative, so the remainder is shifted into 0 to 359: a hash of -725
        // gives -5, then 355.
        val hue = ((name.hashCode() % 360) + 360) % 360f
        val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.HSVToColor(floatArrayOf(hue, 0.5f, 0.7f)) }
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, circle)
        // Takes the first letters of the first two words, uppercased: "red fox" gives "RF", and a
        // blank name gives no text.
        val initials = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.first().uppercase() }
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.textSize = textSize
            textAlign = Paint.Align.CENTER
        }
        // Moving the baseline by half of ascent plus descent puts the middle of the glyphs on the
        // circle's centre.
        canvas.drawText(initials, width / 2f, height / 2f - (text.descent() + text.ascent()) / 2, text)
        return bitmap
    }
}
