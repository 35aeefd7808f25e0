package com.alnovex.ospace.app.courses.presentation.pdfviewer

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

// Excludes the default sheet insets from themselves, so the sheet applies no window insets.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PdfSummaryBottomSheetInsets(): WindowInsets {
    // Subtracting the default insets from themselves leaves zero on every side, so the sheet
    // content can draw edge to edge.
    return BottomSheetDefaults.windowInsets.exclude(BottomSheetDefaults.windowInsets)
}
