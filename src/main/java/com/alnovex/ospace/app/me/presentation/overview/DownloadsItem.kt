/*
 * Renders the user section of the settings list, with a single downloads row. Its click is
 * forwarded to the navigation callback given at construction.
 */
package com.alnovex.ospace.app.me.presentation.overview

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.me.presentation.overview.components.SettingListItem
import com.alnovex.ospace.app.me.presentation.overview.components.SettingsListSectionHeader

class DownloadsItem(
    private val onNavigateToDownloads: () -> Unit
) {
    @Composable
    fun Content(item: LazyItemScope) = with(item) {
        // Only bottom padding of 8dp applies here, whereas the other shown section headers take
        // 8dp both above and below.
        SettingsListSectionHeader(
            Modifier.padding(
                top    = 0.dp,
                bottom = 8.dp
            ),
            stringResource(R.string.user)
        )
        // The click lambda is remembered with onNavigateToDownloads as its key, so it is rebuilt
        // only when that callback changes.
        SettingListItem(
            title         = stringResource(R.string.downloads),
            subTitle      = stringResource(R.string.view),
            onClick       = remember(onNavigateToDownloads) { { onNavigateToDownloads() } }
        )
    }
}
