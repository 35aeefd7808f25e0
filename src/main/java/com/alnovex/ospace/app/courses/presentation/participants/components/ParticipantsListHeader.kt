/*
 * Draws the title row above a participants list: a count badge, a single-line title that takes the
 * leftover width, and an optional trailing slot. The row fills its own background with the theme
 * background colour and pads 16 dp on each side and 6 dp below. The count is capped in its text
 * form so the badge width stays bounded.
 */
package com.alnovex.ospace.app.courses.presentation.participants.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun ParticipantsListHeader(
    text: String,
    participantsCount: Int,
    trailing: @Composable (RowScope.() -> Unit)? = null
) {
    // IntrinsicSize.Min sets the row height from its children's minimum intrinsic heights, so a
    // trailing slot that fills its height lines up with the badge and title.
    Row(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 16.dp)
            .padding(top = 0.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 22 dp minimum width keeps short counts at a consistent badge size, and the clip
        // rounds it to the extra-small shape.
        Badge(
            modifier = Modifier
                .widthIn(min = 22.dp)
                .clip(MaterialTheme.shapes.extraSmall)
                .background(MaterialTheme.colorScheme.primaryContainer),
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        ) {
            // Counts above 999 collapse to a fixed label: 42 shows as 42, 1000 shows as 999+, and
            // negative values are printed as they are.
            Text(
                text = if (participantsCount > 999) "999+" else participantsCount.toString(),
                modifier = Modifier.padding(vertical = 2.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the title all width left after the badge and trailing content, so a
        // long title ellipsizes instead of pushing the trailing slot out of the row.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f),
            color = MaterialTheme.colorScheme.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
        // The second spacer is added only with a trailing slot, so a header without one ends at
        // the title with no extra gap.
        if (trailing != null) {
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}
