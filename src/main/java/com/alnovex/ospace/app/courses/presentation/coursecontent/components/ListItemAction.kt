/*
 * Renders one row with a leading icon and a text label, and a tap anywhere on the row runs
 * onClick. A single color tints both the label and the icon, and defaults to the theme's
 * onSurface. The container is transparent, so the row shows the background of its parent.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun ListItemAction(
    onClick: () -> Unit = {},
    text: String,
    icon: ImageVector,
    color: Color = MaterialTheme.colorScheme.onSurface
) {
    ListItem(
        modifier = Modifier.clickable(onClick = onClick),
        headlineContent = {
            Text(text = text)
        },
        colors = ListItemDefaults.colors(
            containerColor = Color.Transparent,
            headlineColor = color,
            leadingIconColor = color
        ),
        leadingContent = {
            Icon(icon, contentDescription = text)
        },
    )
}
