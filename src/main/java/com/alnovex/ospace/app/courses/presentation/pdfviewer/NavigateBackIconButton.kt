/*
 * Close icon button that passes taps straight to the caller's back-navigation callback, with no
 * state of its own.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.Close

@Composable
private fun NavigateBackIconButton(
    onNavigateBack: () -> Unit,
) {
    IconButton(onClick = onNavigateBack) {
        // The description gives screen readers a label for this icon-only button.
        Icon(Symbols.Outlined.Close, contentDescription = "Close")
    }
}
