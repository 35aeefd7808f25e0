/*
 * Keeps a slot for a progress bar that appears only while loading.
 */
package com.alnovex.ospace.app.common.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A full-width indeterminate bar while isLoading; otherwise it takes no height (the modifier's
 * padding stays).
 */
@Composable
fun LoadingIndicator(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // With isLoading false the box is empty, so its height is only what the caller's modifier
        // adds.
        if (isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
    }
}
