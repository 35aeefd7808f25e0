/*
 * Renders one course folder as a Material 3 list row with a folder icon, the folder name, a
 * one-line description and, optionally, a pin marker and an overflow-menu button. The caller
 * supplies the layout modifier, the click handler and whether the overflow button appears. Both
 * text lines switch to the Arabic font family when `isProbablyArabic` accepts their text. The row
 * takes a click listener only when `onClick` is non-null, so an absent handler gives a row that
 * does not respond to taps.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.filled.Keep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.Folder
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.moreVert
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.main.theme.arabicFontFamily

/**
 * Shows the overflow button only when `showMoreOptions` is true; `onMoreOptionClick` is ignored
 * otherwise.
 */
@Composable
fun FolderItemListStyle(
    modifier: Modifier = Modifier,
    folder: CourseFolderUi,
    showMoreOptions: Boolean = false,
    onClick: (() -> Unit)? = null,
    onMoreOptionClick: () -> Unit = {}
) {
    // Only the headline, leading-icon and supporting colors are taken from these defaults and
    // passed back into the `colors` argument below.
    val defaultColors = ListItemDefaults.colors()
    ListItem(
        headlineContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `weight(1f)` lets the name fill the row's width and end with an ellipsis after
                // one line. A null font family keeps the inherited theme font.
                Text(
                    text = folder.name,
                    modifier = Modifier.weight(1f),
                    fontFamily = if (folder.name.isProbablyArabic()) arabicFontFamily else null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        },
        supportingContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The pin icon is added only for pinned folders, so unpinned rows start the
                // description at the row's leading edge.
                if (folder.isPinned) {
                    Icon(
                        imageVector = Symbols.Filled.Keep,
                        contentDescription = stringResource(R.string.folder_is_pinned),
                        modifier = Modifier.size(12.dp)
                    )
                    // Keeps a 4dp gap between the 12dp pin icon and the description text.
                    Spacer(Modifier.width(4.dp))
                }

                // An empty description is replaced by the placeholder string and drawn in italics.
                // The Arabic font check still reads the raw description, not the placeholder.
                Text(
                    modifier = Modifier.weight(1f),
                    text = folder.description.ifEmpty { stringResource(R.string.folder_has_no_description) },
                    fontStyle = if (folder.description.isEmpty()) FontStyle.Italic else null,
                    fontFamily = if (folder.description.isProbablyArabic()) arabicFontFamily else null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

            }
        },
        leadingContent = {
            Icon(
                imageVector = Symbols.Outlined.Folder,
                contentDescription = null
            )
        },
        modifier = modifier.then(
            onClick?.let { onClick ->
                Modifier.clickable { onClick() }
            } ?: Modifier
        ),
        trailingContent = if (showMoreOptions) {
            {
                // The 12dp x offset shifts the button sideways from its slot in the list item.
                IconButton(
                    onClick = onMoreOptionClick,
                    modifier = Modifier.offset(x = 12.dp)
                ) {
                    // Gives the overflow button a localized label for accessibility.
                    Icon(
                        imageVector = Symbols.Outlined.moreVert,
                        contentDescription = stringResource(R.string.show_more_options)
                    )
                }
            }
        } else {
            // A null trailing slot leaves the list item with no trailing content.
            null
        },
        colors = ListItemDefaults.colors(
            headlineColor = defaultColors.headlineColor,
            leadingIconColor = defaultColors.leadingIconColor,
            supportingColor = defaultColors.supportingTextColor
        )
    )
}
