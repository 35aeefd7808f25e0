/*
 * Shows a single-button message dialog that the caller controls with a visibility flag.
 */
package com.alnovex.ospace.app.common.presentation.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R

/**
 * A message with one OK button, shown while isVisible. Tapping outside or back calls onDismiss;
 * OK calls onConfirm.
 */
@Composable
fun CustomAlertDialog(
    title: String,
    message: String,
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // With isVisible false nothing is composed, so the caller hides the dialog by clearing the
    // flag in onDismiss or onConfirm.
    if (!isVisible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(R.string.ok)) }
        },
    )
}
