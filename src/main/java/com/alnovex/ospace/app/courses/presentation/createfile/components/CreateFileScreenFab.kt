package com.alnovex.ospace.app.courses.presentation.createfile.components

import androidx.compose.material3.LargeFloatingActionButton
import androidx.compose.runtime.Composable

/**
 * Click handling belongs to the caller; this only supplies the large FAB.
 */
@Composable
fun CreateFileScreenFab(
    onClick: () -> Unit,
) {
    LargeFloatingActionButton(
        onClick = onClick
    ) {

    }
}
