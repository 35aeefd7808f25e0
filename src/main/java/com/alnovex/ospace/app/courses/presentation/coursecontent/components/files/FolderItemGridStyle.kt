/*
 * Draws one course folder as a grid tile: a folder glyph, a pin badge over it when the folder is
 * pinned, and the folder's name on one line underneath. An optional more-options button can sit in
 * the top-end corner. Everything shown comes from the CourseFolderUi passed in, and only its name
 * and isPinned are read. The composable holds no state of its own and reports taps only through
 * its two callbacks.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.filled.Folder
import com.alnovex.ospace.app.common.presentation.components.icons.filled.Keep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.moreVert
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseFolderUi
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.main.theme.arabicFontFamily

/**
 * Tapping anywhere on the tile calls onClick; the more-options button handles its own taps and
 * calls onClose instead.
 */
@Composable
fun FolderItemGridStyle(
    modifier: Modifier = Modifier,
    folder: CourseFolderUi,
    showClose: Boolean,
    onClick: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    // requiredHeightIn sets only a floor. The tile is never shorter than 64 dp, even when the
    // parent offers less room, and it grows to fit the padded icon and name line.
    Box(
        modifier = modifier
            .requiredHeightIn(min = 64.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {

        // The more-options button is a sibling of the Column in the Box, so it overlays the top-end
        // corner; the Column's 24 dp top padding keeps the folder icon clear of it.
        if (showClose) {
            // When showClose is false no button is composed at all, so the corner stays empty and
            // only the tile's own click remains.
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(
                    imageVector = Symbols.Outlined.moreVert,
                    contentDescription = stringResource(R.string.show_more_options)
                )
            }
        }

        Column(
            modifier = Modifier
                .padding(
                    top = 24.dp,
                    bottom = 12.dp
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This Box centres each child on the same point, so the pin badge lands on top of the
            // folder glyph instead of beside it.
            Box(
                contentAlignment = Alignment.Center
            ) {
                // The tertiary colour is drawn at 85% opacity.
                Icon(
                    imageVector = Symbols.Filled.Folder,
                    contentDescription = stringResource(R.string.course_folder),
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.85f)
                )
                // The badge is drawn after the folder glyph, so it paints over it. It sits 4 dp
                // right of and 1.5 dp below the glyph's centre. The surface tint makes it stand
                // out against the tertiary folder colour.
                if (folder.isPinned) {
                    Icon(
                        imageVector = Symbols.Filled.Keep,
                        contentDescription = "",
                        modifier = Modifier
                            .size(12.dp)
                            .offset(x = 4.dp, y = 1.5.dp),
                        tint = MaterialTheme.colorScheme.surface
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Long names are cut to a single line ending in an ellipsis, with 16 dp kept clear on
            // each side. When isProbablyArabic returns true the Arabic font family is used.
            // Otherwise fontFamily is null, and Compose then keeps the family from the bodyMedium
            // style.
            Text(
                text = folder.name,
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontFamily = if (folder.name.isProbablyArabic()) arabicFontFamily else null,
            )
        }
    }
}

@WissenPreview
@Composable
fun FolderItemGridStylePreview() {
    WissenTheme(false, false) {

    }
}
