/*
 * Shows the two plan usage rows on the Me screen. The single flag isFetchingUserPlanState chooses
 * between two shimmer placeholders and the two real indicators, so storage and bandwidth always
 * appear together. The values arrive already formatted in the ui models, so this code only
 * forwards strings, percents and dates, and both rows ignore clicks.
 */
package com.alnovex.ospace.app.me.presentation.overview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.me.presentation.overview.components.UsageIndicator
import com.alnovex.ospace.app.me.presentation.overview.components.UsageIndicatorShimmer
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewUiState

/**
 * Two shimmer rows while either plan is being fetched, then the storage row (usage / limit and
 * its expiry) and the bandwidth row (usage / capacity).
 */
@Composable
internal fun UserPlanFetchingContent(uiState: MeOverviewUiState) {
    Column {
        if (uiState.isFetchingUserPlanState) {
            // Each shimmer gets the same vertical padding as a real row, so the space between rows
            // matches once loading ends.
            UsageIndicatorShimmer(Modifier.padding(vertical = 16.dp))
            UsageIndicatorShimmer(Modifier.padding(vertical = 16.dp))
        } else {
            // The storage row is the only one that shows an expiry. It passes the storage limit
            // and the daysLeft worked out when the state was mapped.
            val storage = uiState.storagePlanState
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = storage.percent,
                usage = storage.usage,
                limit = storage.limit,
                title = stringResource(R.string.storage_usage),
                expirationDate = storage.expiresAt,
                daysLeft = storage.daysLeft,
                onClick = {}
            )
            // The bandwidth row uses capacity instead of limit, has no expiry, and passes an empty
            // details slot.
            val bandwidth = uiState.bandwidthPlanState
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                title = stringResource(R.string.bandwidth_usage),
                usage = bandwidth.usage,
                capacity = bandwidth.capacity,
                percent = bandwidth.percent,
                details = {},
                onClick = {}
            )
        }
    }
}
