/*
 * Top-bar icon button that flips a boolean eye-mode state held by the caller. The icon reads that
 * same state, so each toggle recomposes it to show the current mode.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.Bedtime
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.BedtimeOff

@Composable
private fun RowScope.EyeModeTopBarAction(
    eyeModeState: MutableState<Boolean>,
) {
    IconButton(
        onClick = {
            eyeModeState.value = !eyeModeState.value
        },
    ) {
        Icon(
            imageVector =
                if (eyeModeState.value) {
                    Symbols.Outlined.BedtimeOff
                } else {
                    Symbols.Outlined.Bedtime
                },
            contentDescription = "Eye Protection",
        )
    }
}
