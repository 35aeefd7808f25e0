/*
 * Draws small rounded badges holding either one line of text or a single icon, through two
 * StatusBadge overloads that resolve colors the same way. Each treats Color.Unspecified as "use
 * the theme" and falls back to secondaryContainer and onSecondaryContainer. When disabled, both
 * colors are replaced with faded onSurface. The resolved colors feed a clipped, padded Box that
 * centers its content, and previews render each variant inside WissenTheme.
 */
package com.alnovex.ospace.app.courses.presentation._components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons.Rounded
import androidx.compose.material.icons.rounded.BookmarkAdded
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * Text variant; the fontWeight parameter is merged into whatever textStyle is passed, so it wins
 * over the style's own weight.
 */
@Composable
fun StatusBadge(
    text: String,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    shape: Shape = MaterialTheme.shapes.extraSmall,
    textStyle: TextStyle = MaterialTheme.typography.labelSmall,
    fontWeight: FontWeight = FontWeight.Normal,
    enabled: Boolean = true
) {

    var containerColor = containerColor
    var contentColor = contentColor

    // Color.Unspecified marks a color the caller did not give, so a caller-supplied color is kept
    // and only missing ones come from the theme.
    if (containerColor == Color.Unspecified)
        containerColor = MaterialTheme.colorScheme.secondaryContainer

    if (contentColor == Color.Unspecified)
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer

    // The disabled state overrides everything, custom colors included: Yellow on Black with
    // enabled = false still draws onSurface at alpha 0.12 behind content at alpha 0.38.
    if (!enabled) {
        containerColor = MaterialTheme.colorScheme.onSurface.copy(0.12f)
        contentColor = MaterialTheme.colorScheme.onSurface.copy(0.38f)
    }
    // Clip comes before background so the fill follows the shape, and padding comes last so it
    // sits inside the colored area.
    Box(
        modifier
            .clip(shape)
            .background(containerColor)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center) {
        // Text stays on one line and ends in an ellipsis, so a long label is cut short instead of
        // making the badge taller.
        Text(
            text = text,
            color = contentColor,
            style = textStyle.copy(fontWeight = fontWeight),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

/**
 * Icon variant; its shape is fixed to extraSmall, and its padding is slightly larger than the text
 * badge's.
 */
@Composable
fun StatusBadge(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    iconSize: Dp = 14.dp,
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    enabled: Boolean = true
) {

    var containerColor = containerColor
    var contentColor = contentColor

    if (containerColor == Color.Unspecified)
        containerColor = MaterialTheme.colorScheme.secondaryContainer

    if (contentColor == Color.Unspecified)
        contentColor = MaterialTheme.colorScheme.onSecondaryContainer

    if (!enabled) {
        containerColor = MaterialTheme.colorScheme.onSurface.copy(0.12f)
        contentColor = MaterialTheme.colorScheme.onSurface.copy(0.38f)
    }

    Box(modifier
        .clip(MaterialTheme.shapes.extraSmall)
        .background(containerColor)
        .padding(horizontal = 5.dp, vertical = 2.5.dp)
        ,
        contentAlignment = Alignment.Center) {
        // The content description is null, so accessibility services skip the icon, and the tint
        // uses the resolved content color.
        Icon(imageVector = icon, null,
            Modifier.size(iconSize), tint = contentColor)
    }

}


@WissenPreview
@Composable
fun PreviewEnabledBadgeDefaultColors() {

    WissenTheme {
        StatusBadge("Public")
    }

}

@WissenPreview
@Composable
fun PreviewDisabledBadgeDefaultColors() {

    WissenTheme {
        StatusBadge("Published", enabled = false)
    }

}

@WissenPreview
@Composable
fun PreviewEnabledBadgeCustomColors() {

    WissenTheme {
        // Positional arguments map, in order, to text, modifier, containerColor and contentColor.
        StatusBadge(
            "Premium",
            Modifier.background(Color.Transparent),
            Color.Yellow,
            Color.Black
        )
    }

}

@WissenPreview
@Composable
fun PreviewEnabledBadgeWithIcon() {

    WissenTheme {
        // Modifier is passed first because this overload declares modifier before icon.
        StatusBadge(Modifier, Rounded.BookmarkAdded)
    }

}
