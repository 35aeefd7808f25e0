package com.alnovex.ospace.app.main.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.alnovex.ospace.app.R

/**
 * Font for text that is probably Arabic (see isProbablyArabic). res/font/dejavu_sans.ttf is
 * DejaVu Sans from Debian's fonts-dejavu-core, which has Arabic glyphs.
 */
val arabicFontFamily = FontFamily(Font(R.font.dejavu_sans))
