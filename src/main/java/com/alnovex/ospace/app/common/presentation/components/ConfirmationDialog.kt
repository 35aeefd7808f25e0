/*
 * Shows a two-button confirmation dialog with texts from the caller; only the Cancel label comes
 * from resources.
 */
package com.alnovex.ospace.app.common.presentation.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R

/**
 * Asks the user to confirm an action: the confirm button calls onConfirmButtonClick; Cancel, back
 * and a tap outside call onDismissRequest. The caller decides when it is shown.
 */
@Composable
fun ConfirmationDialog(
    title: String,
    description: String,
    confirmButtonText: String,
    onConfirmButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Cancel shares onDismissRequest with back and outside taps, so callers handle every way out
    // in one callback; confirming does not close the dialog by itself.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(title) },
        text = { Text(description) },
        confirmButton = {
            TextButton(onClick = onConfirmButtonClick) { Text(confirmButtonText) }
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest) { Text(stringResource(R.string.cancel)) }
        },
    )
}
