/*
 * Renders one participant as a Material3 ListItem row with an avatar on the left, the display name
 * and an optional badge on top, and a one-line bio with caller-supplied content underneath.
 * ParticipantItem is the public entry point; it passes the participant and the three optional
 * composable slots to three private helpers, one for each ListItem slot. The font is chosen per
 * string, and arabicFontFamily is used where the text looks Arabic. An empty bio is replaced by
 * generated text shown in italics.
 */
package com.alnovex.ospace.app.courses.presentation.participants.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons.Default
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.presentation.components.UserAvatar
import com.alnovex.ospace.app.common.presentation.components.randomBio
import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi
import com.alnovex.ospace.app.main.theme.SemanticColor
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.main.theme.arabicFontFamily

@Composable
fun ParticipantItem(
    modifier: Modifier = Modifier,
    participant: ParticipantUi,
    isClickable: Boolean,
    supportingContent: (@Composable () -> Unit)? = null,
    participantBadge: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    // The click handler is added only when isClickable is true. Otherwise onClick is never wired,
    // and the caller's modifier is passed through unchanged.
    val clickableModifier = if (isClickable) modifier.clickable(onClick = { onClick() }) else modifier

    // The caller's trailingIcon goes into the supporting row, not into ListItem's own
    // trailingContent slot, so it lines up with the bio rather than with the whole item.
    ListItem(
        modifier = clickableModifier,
        headlineContent = { ParticipantHeadlineContent(participant, participantBadge) },
        supportingContent = {
            ParticipantSupportingContent(
                participant = participant,
                supportingContent = supportingContent,
                trailingIcon = trailingIcon,
            )
        },
        leadingContent = { ParticipantLeadingContent(participant) },
    )
}


@Composable
private fun ParticipantLeadingContent(participant: ParticipantUi) {
    // The avatar gets only the uid and the two name parts, so any other participant fields have no
    // effect on it.
    UserAvatar(
        user = UserAvatarUi(
            uid = participant.uid,
            firstName = participant.firstName,
            lastName = participant.lastName,
        ),
        radius = 40.dp,
    )
}

@Composable
private fun ParticipantHeadlineContent(
    participant: ParticipantUi,
    participantBadge: (@Composable (() -> Unit))?,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weight(1f) makes the name take whatever width the badge leaves. A long name is cut
        // to one ellipsized line instead of pushing the badge out of the row.
        Text(
            text = participant.displayName,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontFamily = if (participant.displayName.isProbablyArabic()) arabicFontFamily else null,
            modifier = Modifier.weight(1f)
        )
        // This 4dp gap is added even when participantBadge is null, so the name never reaches the
        // row's edge.
        Spacer(modifier = Modifier.width(4.dp))
        participantBadge?.invoke()
    }
}

@Composable
private fun ParticipantSupportingContent(
    participant: ParticipantUi,
    supportingContent: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight keeps the text column from crowding out the trailing icon. animateContentSize
        // smooths height changes, for example when supportingContent appears or grows.
        Column(
            modifier = Modifier.weight(1f).animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Participants without a bio get a generated one, shown in italics
            val bio = if (participant.bio.isEmpty()) {
                // A fallback bio is built from the uid and the names only when the real bio is
                // empty. It is computed again on each recomposition of this block.
                randomBio(
                    userUid = participant.uid,
                    firstName = participant.firstName,
                    lastName = participant.lastName,
                )
            } else participant.bio
            // Both styling checks read participant.bio, not the shown text. Italics therefore mark
            // exactly the generated case, and the font family follows the stored bio rather than
            // the fallback.
            Text(
                text = bio,
                fontStyle = if (participant.bio.isEmpty()) FontStyle.Italic else null,
                fontFamily = if (participant.bio.isProbablyArabic()) arabicFontFamily else null,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The caller's extra content is stacked under the bio inside the animated column, so
            // changes to it are animated as well.
            supportingContent?.invoke()
        }

        // The 8dp spacer is added only together with the icon, so a row without an icon has no
        // dangling gap.
        if (trailingIcon != null) {
            Spacer(modifier = Modifier.width(8.dp))
            trailingIcon()
        }

    }
}


/**
 * Previews an instructor with a long bio, a role-tinted badge, a button in the supporting slot and
 * an arrow icon, so that every slot is shown.
 */
@WissenPreview
@Composable
private fun PreviewParticipantItem() {
    WissenTheme {
        ParticipantItem(
            isClickable = true,
            participant = ParticipantUi(
                uid = "1",
                username = "miss.snowdrop",
                fullName = "Miss Snowdrop",
                inCourseName = "",
                bio = "I ascend to higher plane via two feet one hand and one eye",
                phoneNumber = "",
                email = "",
                pendingStatus = PendingStatus.None,
                role = ParticipantRole.Instructor,
                tags = emptyList(),
            ),
            supportingContent = {
                TextButton(onClick = {}) {
                    Text("Content")
                }
            },
            participantBadge = {
                Icon(
                    painterResource(R.drawable.done_all),
                    null,
                    modifier = Modifier.size(16.dp),
                    tint = SemanticColor.ForRole(ParticipantRole.Instructor).container
                )
            },
            trailingIcon = { Icon(Default.ArrowForward, contentDescription = null) },
        )
    }
}
