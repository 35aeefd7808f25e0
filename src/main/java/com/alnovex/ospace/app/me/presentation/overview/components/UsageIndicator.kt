/*
 * Draws a tappable usage row: a 64dp circular ring animated to the clamped percent, with the
 * percentage printed in its centre, then a title and a "usage / limit" line. The first overload
 * places caller-supplied `details` under the text. The second puts a coloured expiry line there
 * instead, driven by `daysLeft` and `expirationDate`. Both colour the ring and the percentage with
 * the same thresholds on `percent`. `UsageIndicatorShimmer` copies the row's geometry with
 * shimmering placeholder blocks for loading, and a preview renders the first overload.
 */
package com.alnovex.ospace.app.me.presentation.overview.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.formatted
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.valentinilk.shimmer.shimmer
import java.text.DecimalFormat
import java.util.Date
import kotlin.random.Random

/**
 * Shows one usage figure and lets the caller fill the area below the title with `details`.
 * `percent` is on a 0–100 scale, not a 0–1 fraction.
 */
@Composable
fun UsageIndicator(
    modifier: Modifier = Modifier,
    title: String,
    usage: String,
    capacity: String,
    percent: Float,
    details: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // The pattern keeps at most one fraction digit and drops a trailing zero, so 80.0 prints as
    // "80" and 66.67 as "66.7". The separator follows the default locale. `remember` builds the
    // formatter once per composition instead of on every recomposition.
    val decimalFormat = remember {
        DecimalFormat("#.#")
    }

    // The branches are tried in order, so exactly 90 matches the first range and gets the urgent
    // colour, not the approaching one. These ranges test the raw `percent`, not the clamped value
    // used for the ring and label.
    val percentageTextColor = when (percent) {
        in 90f..100f -> colorResource(id = R.color.Urgent)
        in 70f..90f -> colorResource(id = R.color.Approaching)
        else -> MaterialTheme.colorScheme.onSurface
    }

    val indicatorColor = when (percent) {
        in 90f..100f -> colorResource(id = R.color.Urgent)
        in 70f..90f -> colorResource(id = R.color.Approaching)
        else -> MaterialTheme.colorScheme.primary
    }

    // Converts the clamped percent to the 0–1 fraction the indicator expects, so 80 becomes 0.8.
    // When `percent` changes, the ring animates from its previous value instead of jumping.
    val progressAnimation by animateFloatAsState(
        targetValue = percent.coerceIn(0f, 100f).div(100f),
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
    )

    // `clickable` comes before the caller's modifier and the padding. The tap target therefore
    // covers the whole row, including the caller's own size or padding and the 16dp horizontal
    // inset.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .then(modifier)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            // The lambda lets the indicator read the animated value while drawing, as the
            // animation runs.
            CircularProgressIndicator(
                progress = { progressAnimation },
                modifier = Modifier.size(64.dp),
                color = indicatorColor,
                strokeWidth = 4.dp,
                trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.12f),
            )

            // Clamps the same way as the ring, so the centred label shows at most 100%.
            Text(
                text = "${decimalFormat.format(percent.coerceIn(0f, 100f))}%",
                color = percentageTextColor,
                style = MaterialTheme.typography.titleSmall,
            )
        }

        Spacer(
            modifier = Modifier.width(16.dp),
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // `weight(1f)` gives the title block all width left in the row after the ring and
                // spacer.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                    )

                    Text(
                        text = "$usage / $capacity",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            details()
        }
    }
}

/**
 * Has the same ring and text layout as the first overload, but with a fixed expiry line under the
 * text instead of caller content. `expirationDate` is formatted only when `daysLeft` falls outside
 * 0–31.
 */
@Composable
fun UsageIndicator(
    modifier: Modifier = Modifier,
    percent: Float,
    usage: String,
    limit: String,
    title: String,
    expirationDate: Date,
    daysLeft: Int,
    onClick: () -> Unit,
) {
    val decimalFormat = remember {
        DecimalFormat("#.#")
    }

    // Colours the expiry line by days left: 21 or more is muted `onBackground` at 60% alpha, 11–20
    // is ample, 5–10 is approaching. Anything else, including 0–4 and negative values, is urgent.
    val remainingColor = when (daysLeft) {
        in 21..Int.MAX_VALUE -> MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f)
        in 11..20 -> colorResource(id = R.color.Ample)
        in 5..10 -> colorResource(id = R.color.Approaching)
        else -> colorResource(id = R.color.Urgent)
    }

    val percentageTextColor = when (percent) {
        in 90f..100f -> colorResource(id = R.color.Urgent)
        in 70f..90f -> colorResource(id = R.color.Approaching)
        else -> MaterialTheme.colorScheme.onSurface
    }

    val indicatorColor = when (percent) {
        in 90f..100f -> colorResource(id = R.color.Urgent)
        in 70f..90f -> colorResource(id = R.color.Approaching)
        else -> MaterialTheme.colorScheme.primary
    }

    // Picks the expiry wording. 0 gives the "today" text and 1 the "tomorrow" text. 2–31 gives a
    // day count, so 14 fills the count form with 14. Any other value, such as 45 or a negative
    // number, falls to the full date in "MMMM dd, yyyy" form.
    val expirationText = when (daysLeft) {
        0 -> stringResource(id = R.string.expiration_date_today)
        1 -> stringResource(id = R.string.expiration_date_tomorrow)
        in 2..31 -> stringResource(id = R.string.expiration_date_in_days, daysLeft)
        else -> stringResource(id = R.string.expiration_date, expirationDate.formatted("MMMM dd, yyyy"))
    }

    val progressAnimation by animateFloatAsState(
        targetValue = percent.coerceIn(0f, 100f).div(100f),
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
    )

    Row(
        modifier = Modifier
            .clickable { onClick() }
            .then(modifier)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                progress = { progressAnimation },
                modifier = Modifier.size(64.dp),
                color = indicatorColor,
                strokeWidth = 4.dp,
                trackColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.12f),
            )

            Text(
                text = "${decimalFormat.format(percent.coerceIn(0f, 100f))}%",
                color = percentageTextColor,
                style = MaterialTheme.typography.titleSmall,
            )
        }

        Spacer(
            modifier = Modifier.width(16.dp),
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium,
                    )

                    Text(
                        text = "$usage / $limit",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            // The expiry line takes the place of the `details` slot used by the first overload.
            Text(
                text = expirationText,
                color = remainingColor,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Loading placeholder laid out like `UsageIndicator`: a 64dp circle, a 16dp gap, then text-height
 * bars. It has no click handler.
 */
@Composable
fun UsageIndicatorShimmer(
    modifier: Modifier = Modifier,
) {
    // One container colour fills every placeholder block.
    val placeholderColor = MaterialTheme.colorScheme.secondaryContainer

    Row(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ShimmeringBox(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape),
            color = placeholderColor,
        )

        Spacer(
            modifier = Modifier.width(16.dp),
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    ShimmeringBox(
                        modifier = Modifier
                            .height(16.dp)
                            .fillMaxWidth(Random.nextInt(40, 50) / 100f)
                            .clip(MaterialTheme.shapes.small),
                        color = placeholderColor,
                    )

                    Spacer(
                        modifier = Modifier.height(4.dp),
                    )

                    // This second bar stands in for the "usage / limit" line. It is drawn at
                    // 50–59% width, so it comes out longer than the title bar.
                    ShimmeringBox(
                        modifier = Modifier
                            .height(16.dp)
                            .fillMaxWidth(Random.nextInt(50, 60) / 100f)
                            .clip(MaterialTheme.shapes.small),
                        color = placeholderColor,
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(4.dp),
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This third bar, at 60–69% width, stands in for the line below the text. It is
                // the only child of this `SpaceBetween` row, so it sits at the start.
                ShimmeringBox(
                    modifier = Modifier
                        .height(16.dp)
                        .fillMaxWidth(Random.nextInt(60, 70) / 100f)
                        .clip(MaterialTheme.shapes.small),
                    color = placeholderColor,
                )
            }
        }
    }
}

/**
 * Paints a plain coloured block with the shimmer effect. The `Box` has no content, so its size
 * comes entirely from the given modifier, and a caller must set one or the block collapses.
 */
@Composable
fun ShimmeringBox(
    modifier: Modifier = Modifier,
    color: Color,
) {
    // `shimmer()` is applied before `background`, so the shimmer effect covers the painted colour.
    Box(
        modifier = modifier
            .shimmer()
            .background(color),
    )
}

@WissenPreview
@Composable
fun UsageIndicatorPreview() {
    WissenTheme {
        // Percent 80 falls in the 70–90 band, so the ring and label use the approaching colour.
        // The ring fills to 0.8 and the label reads "80%". The trailing lambda is `onClick`.
        UsageIndicator(
            modifier = Modifier,
            title = "Storage",
            usage = "48.32 GiB",
            capacity = "72 GiB",
            percent = 80.0f,
            details = {

            },
        ) {

        }
    }
}
