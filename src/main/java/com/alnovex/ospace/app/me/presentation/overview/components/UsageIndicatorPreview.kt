/*
 * Hosts every sample usage row and the shimmer inside a Material 3 Surface.
 */
package com.alnovex.ospace.app.me.presentation.overview.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun UsageIndicatorPreview() {
    Surface { UsageIndicatorContent() }
}
