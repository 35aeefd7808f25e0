/*
 * Shows a "visibility" title above an outlined card that lists visibility choices as rows. The row
 * equal to selectedOption gets an animated inset, a tinted background, medium-weight text and a
 * check icon. The component keeps no selection state of its own: a tap only reports the option
 * through onOptionClick, so the caller must pass the new value back as selectedOption before the
 * highlight moves. When enabled is false, rows ignore taps and the title, row text and icon drop
 * to 0.38 alpha.
 */
package com.alnovex.ospace.app.courses.presentation._components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.check
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility
import com.alnovex.ospace.app.courses.presentation._uimodels.ContentVisibility.Companion.toUiText
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * headline is itself composable, so a caller can resolve a localized string for each option while
 * it composes.
 */
@Composable
fun ContentVisibilityOptions(
    visibilityOptions: List<ContentVisibility>,
    headline: @Composable (ContentVisibility) -> String,
    selectedOption: ContentVisibility,
    onOptionClick: (ContentVisibility) -> Unit,
    enabled: Boolean
){
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp, top = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The title fades to the same 0.38 alpha as the rows when the list is disabled, so the
        // whole block looks inactive together.
        Text(
            text = stringResource(R.string.visibility),
            modifier = Modifier.alpha(if (enabled) 1f else 0.38f),
            style = MaterialTheme.typography.titleMedium
        )
    }
    Spacer(Modifier.height(4.dp))
    OutlinedCard(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.outlinedCardColors(),
    ) {
        Column {
            visibilityOptions.forEachIndexed { index, contentVisibility ->
                val isSelectedOption = selectedOption == contentVisibility
                // padding(horizontalSelected) pads all four sides, so a selected row shrinks
                // inward by 8 dp on every edge as the value animates from 0 dp.
                val horizontalSelected by animateDpAsState(if (isSelectedOption) 8.dp else 0.dp)
                // There are three cases. Selected and enabled gives secondaryContainer, selected
                // but disabled gives surfaceVariant, and an unselected row stays Transparent
                // whether or not it is enabled.
                val containerColor by animateColorAsState(
                    if (enabled && isSelectedOption) MaterialTheme.colorScheme.secondaryContainer
                    else if (isSelectedOption) MaterialTheme.colorScheme.surfaceVariant
                    else Color.Transparent
                )
                // Modifier order matters here. The outer inset comes before the background, so the
                // coloured area shrinks with it. The clip comes before clickable, so the ripple
                // stays inside the rounded shape. The inner padding comes after clickable, so the
                // whole coloured area responds to taps.
                Row(
                    modifier = Modifier
                        .padding(horizontalSelected)
                        .background(containerColor, shape = MaterialTheme.shapes.small)
                        .clip(MaterialTheme.shapes.small)
                        .clickable(enabled = enabled) {onOptionClick(contentVisibility)}
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the headline all remaining width and pushes the trailing
                    // check or spacer to the row's end.
                    Row(Modifier.weight(1f).padding(vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = headline(contentVisibility),
                            modifier = Modifier.alpha(if (enabled) 1f else 0.38f),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = if (isSelectedOption) FontWeight.Medium else FontWeight.Normal
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        if (isSelectedOption) {
                            Icon(
                                Symbols.Outlined.check, "",
                                modifier = Modifier.alpha(if (enabled) 1f else 0.38f),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                        } else {
                            // Unselected rows reserve trailing space, so the headline text does
                            // not stretch into the area where the check would sit.
                            Spacer(Modifier.width(20.dp))
                        }
                    }
                }
                // Dividers go only between rows. A single option shows no divider, and an empty
                // list leaves the card with nothing inside.
                if (index != visibilityOptions.lastIndex) {
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp))
                }
            }
        }
    }
}

/**
 * The preview is enabled, and its click handler does nothing, so the selection stays on the same
 * row when tapped.
 */
@WissenPreview
@Composable
private fun ContentVisibilityOptionsPreview() {
    WissenTheme {
        // The preview selects AllParticipants from the enum entries, so one row shows the selected styling.
        ContentVisibilityOptions(
            visibilityOptions = ContentVisibility.entries,
            headline = { it.toUiText().asString() },
            selectedOption = ContentVisibility.AllParticipants,
            onOptionClick = {},
            enabled = true
        )
    }
}
