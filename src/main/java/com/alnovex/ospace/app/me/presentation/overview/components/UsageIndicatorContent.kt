/*
 * Builds a sample view of storage usage indicators. A column holds seven UsageIndicator rows with
 * an inset divider between each pair, and a second box holds a shimmer placeholder. Nothing is
 * passed in: every value is a literal, and each row gets an empty trailing lambda.
 */
package com.alnovex.ospace.app.me.presentation.overview.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import java.util.Date

@Composable
internal fun UsageIndicatorContent() {
    // Alpha 1f leaves the column fully opaque. TopStart pins the single child to the box's top
    // start corner.
    Box(
        modifier = Modifier.alpha(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // Top arrangement and Start alignment match Column's defaults, so rows stack from the top
        // with no added spacing. Each row's 16dp vertical padding puts 32dp plus the divider's
        // thickness between neighbouring rows.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every row shares the same labels and a fresh Date(), so only percent and daysLeft
            // differ between rows.
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = 10f,
                usage = "62 GB",
                limit = "250 GB",
                title = "Storage Usage",
                expirationDate = Date(),
                daysLeft = 60
            ) {}
            // The divider is inset 16dp on both sides, so it stops short of the edges. Its colour
            // comes from the surrounding MaterialTheme's surfaceContainerLow.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
            // Across the rows, percent rises through 10, 20, 40, 60, 75 and 95 while daysLeft
            // falls through 60, 31, 21, 20, 10 and 3.
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = 20f,
                usage = "62 GB",
                limit = "250 GB",
                title = "Storage Usage",
                expirationDate = Date(),
                daysLeft = 31
            ) {}
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = 40f,
                usage = "62 GB",
                limit = "250 GB",
                title = "Storage Usage",
                expirationDate = Date(),
                daysLeft = 21
            ) {}
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = 60f,
                usage = "62 GB",
                limit = "250 GB",
                title = "Storage Usage",
                expirationDate = Date(),
                daysLeft = 20
            ) {}
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = 75f,
                usage = "62 GB",
                limit = "250 GB",
                title = "Storage Usage",
                expirationDate = Date(),
                daysLeft = 10
            ) {}
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = 95f,
                usage = "62 GB",
                limit = "250 GB",
                title = "Storage Usage",
                expirationDate = Date(),
                daysLeft = 3
            ) {}
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.surfaceContainerLow
            )
            // The last row drops percent to 0 and keeps daysLeft at 3, pairing an empty reading
            // with the shortest deadline. No divider follows it.
            UsageIndicator(
                modifier = Modifier.padding(vertical = 16.dp),
                percent = 0f,
                usage = "62 GB",
                limit = "250 GB",
                title = "Storage Usage",
                expirationDate = Date(),
                daysLeft = 3
            ) {}
        }
    }
    
    // This Box is a second top-level child and sits outside the column, so the caller's layout
    // decides where it goes. Alpha 0.9f draws it at 90 percent opacity.
    Box(
        modifier = Modifier.alpha(0.9f),
        contentAlignment = Alignment.TopStart
    ) {
        // The shimmer gets the same 16dp vertical padding as each real row.
        UsageIndicatorShimmer(
            modifier = Modifier.padding(vertical = 16.dp)
        )
    }
}
