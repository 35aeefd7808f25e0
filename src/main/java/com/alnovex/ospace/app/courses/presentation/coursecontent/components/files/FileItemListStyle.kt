package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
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
import com.alnovex.ospace.app.common.presentation.components.icons.filled.keep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.moreVert
import com.alnovex.ospace.app.common.presentation.utils.getFileImageVector
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import com.alnovex.ospace.app.courses.presentation._components.StatusBadge
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFileUi
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.main.theme.arabicFontFamily

/**
 * The list style item for a course file.
 *
 * It presents the file icon, name, and the file description below the name
 * (or a placeholder text if the file has no description).
 *
 * Next to the file name one of the following is shown:
 * 1. If the file has not been successfully uploaded yet, its [UploadStatus] will be shown.
 * 2. Otherwise, [CourseFileUi.altText] will be shown if available (and if the [showMoreOptionButton] parameter is not set to `true`).
 *
 * @param modifier The optional modifier
 * @param file The file represented by this item
 * @param showMoreOptionButton Set this to true to present a more option button instead
 * of the alternative text. The button is only shown for completely uploaded files.
 * @param onClick The event handler for clicking the item, only used for completely uploaded files
 * @param onMoreOptionClick The event handler for the more option button
 * */
@Composable
fun FileItemListStyle(
    modifier: Modifier = Modifier,
    file: CourseFileUi,
    showMoreOptionButton: Boolean,
    onClick: (() -> Unit)? = null,
    onMoreOptionClick: () -> Unit = {}
) {
    val defaultColors = ListItemDefaults.colors()
    // The colors are rebuilt from the defaults with only headline, leading icon and supporting
    // colors carried over, leaving every other slot at ListItemDefaults values.
    val colors = ListItemDefaults.colors(
        headlineColor = defaultColors.headlineColor,
        leadingIconColor = defaultColors.leadingIconColor,
        supportingColor = defaultColors.supportingTextColor
    )

    // Clicks are attached only when a handler exists and the upload is Completed, so pending or
    // failed files never react to a tap even if onClick is passed.
    val clickModifier = if (onClick != null && file.status == UploadStatus.Completed) {
        modifier.clickable(onClick = onClick)
    } else {
        modifier
    }

    ListItem(
        headlineContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = file.name,
                    modifier = Modifier.weight(1f),
                    fontFamily = if (file.name.isProbablyArabic()) arabicFontFamily else null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Any status other than Completed takes priority over altText and the more option
                // button, so an unfinished upload always shows its status name here.
                if (file.status != UploadStatus.Completed) {
                    // The spacer is placed only in this branch; the altText badge below sits
                    // directly after the name with no gap.
                    Spacer(modifier = Modifier.width(4.dp))

                    StatusBadge(file.status.name)
                } else if (!showMoreOptionButton && file.altText != null) {
                    StatusBadge(
                        text = file.altText.asString(),
                        modifier = Modifier.heightIn(min = 21.25.dp),
                        containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3F),
                        contentColor = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.8F)
                    )
                }
            }
        },
        modifier = clickModifier,
        supportingContent = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The pin icon and its 4dp spacer appear together, so unpinned files start the
                // description at the row's leading edge.
                if (file.isPinned) {
                    Icon(
                        imageVector = Symbols.Filled.keep,
                        contentDescription = stringResource(id = R.string.file_is_pinned),
                        modifier = Modifier.size(12.dp)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                Text(
                    text = file.description.ifEmpty {
                        stringResource(id = R.string.file_has_no_description)
                    },
                    modifier = Modifier.weight(1f),
                    fontStyle = if (file.description.isEmpty()) FontStyle.Italic else null,
                    fontFamily = if (file.description.isProbablyArabic()) arabicFontFamily else null,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        },
        leadingContent = {
            Icon(
                imageVector = file.contentType.getFileImageVector(),
                contentDescription = stringResource(id = R.string.course_file),
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.primary.copy(alpha = 1.0f)
            )
        },
        trailingContent = if (showMoreOptionButton && file.status == UploadStatus.Completed) {
            {
                // The trailing slot is null rather than an empty lambda unless the file is
                // Completed and the button was requested, so ListItem reserves no trailing space
                // otherwise.
                IconButton(
                    onClick = onMoreOptionClick,
                    modifier = Modifier.offset(x = 12.dp, y = 0.dp)
                ) {
                    Icon(
                        imageVector = Symbols.Outlined.moreVert,
                        contentDescription = stringResource(R.string.show_more_options)
                    )
                }
            }
        } else null,
        colors = colors,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    )
}

@WissenPreview
@Composable
private fun FileItemListStylePreview() {
    WissenTheme {

    }
}
