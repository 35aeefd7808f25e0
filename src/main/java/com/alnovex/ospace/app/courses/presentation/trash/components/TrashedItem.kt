/*
 * Builds the Compose list row that shows one trashed course folder or file, with its name, its
 * description and a type-specific icon. The row is drawn by a single Material 3 ListItem. The
 * caller supplies the data, the colors and an optional options callback. The function holds no
 * state of its own, so each recomposition redraws the row from those parameters alone.
 */
package com.alnovex.ospace.app.courses.presentation.trash.components

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.filled.Folder
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.moreVert
import com.alnovex.ospace.app.common.presentation.utils.getFileImageVector
import com.alnovex.ospace.app.courses.presentation.trash.uimodels.TrashedItemUi
import com.alnovex.ospace.app.main.theme.arabicFontFamily
import com.alnovex.ospace.app.R

/**
 * Renders one trashed folder or file as a single list row. The trailing button appears only when
 * onClick is non-null, so a null callback gives a read-only row with no options button.
 */
@Composable
fun TrashedItem(
    modifier: Modifier = Modifier,
    item: TrashedItemUi,
    colors: ListItemColors = ListItemDefaults.colors(),
    onClick: (() -> Unit)? = null,
) {
    // The name and the description each switch to arabicFontFamily on their own whenever
    // isProbablyArabic matches, so a mixed row can use two fonts. An empty description is replaced
    // by a localized placeholder. The italic style and the font choice are still tested against
    // the original description, not the placeholder. The leading icon depends on the sealed item
    // type: a folder gets a fixed folder glyph tinted tertiary at 0.85 alpha, while a file gets a
    // glyph derived from its content type, tinted primary at full alpha. Only four fields of the
    // passed colors are copied into a fresh ListItemDefaults.colors, so every other color, such as
    // the trailing icon color, keeps its default.
    ListItem(
        headlineContent = {
            Text(
                text = item.name,
                fontFamily = if (item.name.isProbablyArabic()) arabicFontFamily else null,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        supportingContent = {
            val description = item.description.ifEmpty { stringResource(R.string.file_has_no_description) }

            Text(
                text = description,
                fontStyle = if (item.description.isEmpty()) FontStyle.Italic else null,
                fontFamily = if (item.description.isProbablyArabic()) arabicFontFamily else null,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        },
        leadingContent = {
            when (item) {
                is TrashedItemUi.Folder -> Icon(
                    imageVector = Symbols.Filled.Folder,
                    contentDescription = stringResource(R.string.course_folder),
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.tertiary.copy(.85f)
                )
                is TrashedItemUi.File -> Icon(
                    imageVector = item.file.contentType.getFileImageVector(),
                    contentDescription = stringResource(R.string.course_file),
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary.copy(1f)
                )
            }
        },
        trailingContent = onClick?.let {
            {
                // The 12.dp horizontal offset shifts the button toward the row's trailing edge,
                // pulling its built-in touch padding into the end inset. The icon's content
                // description labels the button.
                IconButton(
                    onClick = { it() },
                    modifier = Modifier.offset(x = 12.dp),
                    content = {
                        Icon(
                            imageVector = Symbols.Outlined.moreVert,
                            contentDescription = stringResource(R.string.show_more_options)
                        )
                    }
                )
            }
        },
        colors = ListItemDefaults.colors(
            containerColor = colors.containerColor,
            headlineColor = colors.headlineColor,
            leadingIconColor = colors.leadingIconColor,
            supportingColor = colors.supportingTextColor
        ),
    )
}
