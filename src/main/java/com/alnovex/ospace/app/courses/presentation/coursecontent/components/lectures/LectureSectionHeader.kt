/*
 * Renders a one-line header row for a course section: a semi-bold, one-based "Section N - "
 * prefix, then the section name, cut off with an ellipsis if it is too long. The hasAction flag
 * selects tighter padding and adds an icon button at the end of the row. That button is invisible
 * and disabled. The preview renders the first section without the button inside the app theme.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.lectures

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.CourseSectionUi
import com.alnovex.ospace.app.main.theme.WissenTheme

@Composable
fun LectureSectionHeader(
    index: Int,
    section: CourseSectionUi,
    hasAction: Boolean,
) {
    // With hasAction false every side gets 16dp; with true it is 16/2/4/2dp
    // (start/top/end/bottom), and the icon button's own size sets the row height.
    Row(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceContainerLow)
            .padding(
                start = 16.dp,
                top = if (hasAction) 2.dp else 16.dp,
                end = if (hasAction) 4.dp else 16.dp,
                bottom = if (hasAction) 2.dp else 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    // index is zero-based, so index 0 shows "Section 1 - ".
                    append("Section ${index + 1} - ")
                }
                append(section.name)
            },
            style = MaterialTheme.typography.titleSmall,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // The button keeps its layout space but cannot be seen or tapped, because alpha is 0,
        // enabled is false and its content is empty.
        if (hasAction) {
            Spacer(Modifier.width(4.dp))
            IconButton(
                onClick = {},
                enabled = false,
                modifier = Modifier.alpha(0f)
            ) {

            }
        }
    }
}

@WissenPreview
@Composable
fun LectureSectionHeaderPreview() {
    WissenTheme {
        // Passes index 0 and hasAction false, so this shows "Section 1 - Preface" with 16dp
        // padding on all sides.
        LectureSectionHeader(0, CourseSectionUi("1", "Preface", ""), false)
    }
}
