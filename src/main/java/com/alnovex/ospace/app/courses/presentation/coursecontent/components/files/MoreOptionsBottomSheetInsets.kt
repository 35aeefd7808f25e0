/*
 * Gives a bottom sheet window insets that are zero on every side, because the sheet's default
 * insets exclude themselves.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * This is a composable lambda because BottomSheetDefaults.windowInsets has to be read during
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal val MoreOptionsBottomSheetInsets: @Composable () -> WindowInsets = {
    BottomSheetDefaults.windowInsets.exclude(BottomSheetDefaults.windowInsets)
}
