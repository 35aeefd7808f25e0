/*
 * Wraps the sample setting row in a Material 3 Surface for previewing.
 */
package com.alnovex.ospace.app.me.presentation.overview.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

@Composable
internal fun SettingListItemPreview() {
    Surface { SettingListItemContent() }
}
