package com.alnovex.ospace.app.me.presentation.overview.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.automirrored.ChevronRight
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * Row of a leading icon and title on the left, with subTitle and a chevron on the right; the whole
 * row calls onClick. color tints only the leading icon and title, never the trailing part.
 */
@Composable
fun SettingListItem(
    title: String,
    subTitle: String,
    startIcon: Painter? = null,
    iconSize: Dp = 24.dp,
    color: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label side take the space the trailing group leaves, so the trailing
        // text and chevron keep their natural width at the right edge.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no startIcon the title starts right at the 16.dp edge, with no 8.dp gap before
            // it.
            if (startIcon != null) {
                // The leading icon is announced with subTitle, not with title.
                Icon(
                    painter = startIcon,
                    contentDescription = subTitle,
                    modifier = Modifier.size(iconSize),
                    tint = color
                )
            }
            Text(
                text = title,
                color = color,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = subTitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // Empty contentDescription marks the chevron as decorative, so it is not announced.
            Icon(
                imageVector = Symbols.AutoMirrored.Outlined.ChevronRight,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

@WissenPreview
@Composable
fun SettingListItemPreview() {
    WissenTheme {
        // Wraps the sample in a Surface so it gets themed background and content colors.
        Surface { SettingListItemContent() }
    }
}
