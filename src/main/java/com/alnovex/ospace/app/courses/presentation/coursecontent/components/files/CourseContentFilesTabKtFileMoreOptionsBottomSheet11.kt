package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * Subtracting an inset set from itself leaves zero on every side. For example, a bottom inset of
 * 48 px minus 48 px gives 0, so sheet content must pad itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal object CourseContentFilesTabKtFileMoreOptionsBottomSheet11 {

    // Excludes the default sheet insets from themselves, so the sheet content gets no insets.
    @Composable
    operator fun invoke(): WindowInsets =
        BottomSheetDefaults.windowInsets.exclude(BottomSheetDefaults.windowInsets)
}
