/*
 * Draws a pending participant row with optional reject and accept icon buttons laid over its
 * trailing edge, plus a preview. One saveable flag, flipped by tapping the row, shows or hides the
 * username and phone badges. The same flag drives the animated vertical padding and the alignment
 * of the button row. With badges shown the buttons sit at the top end; with badges hidden they are
 * centred. A button appears only when its text is given, and that text becomes the icon's content
 * description. Either loading flag swaps that button's icon for a spinner and disables both
 * buttons.
 */
package com.alnovex.ospace.app.courses.presentation.participants.components

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.check
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.close
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.animateAlignmentAsState
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.presentation._components.StatusBadge
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi
import com.alnovex.ospace.app.main.theme.WissenTheme

/**
 * A null positiveText or negativeText hides that button entirely. The click callbacks default to
 * no-ops, so a caller passing only texts gets buttons that do nothing.
 */
@Composable
fun PendingParticipantItemWithActions(
    modifier: Modifier = Modifier,
    participant: ParticipantUi,
    positiveText: String? = null,
    negativeText: String? = null,
    positiveLoading: Boolean = false,
    negativeLoading: Boolean = false,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
) {
    // Starts expanded. rememberSaveable keeps the choice across configuration changes such as
    // rotation, so the badges don't reappear unexpectedly.
    var isSupportingContentVisible: Boolean by rememberSaveable { mutableStateOf(true) }
    // Animates between 8.dp when badges are visible and 4.dp when hidden. It is applied to both
    // the top and bottom of the button row, so its total height changes by 8.dp.
    val verticalPadding by animateDpAsState(
        targetValue = if (isSupportingContentVisible) 8.dp else 4.dp
    )
    // TopEnd keeps the buttons level with the name line while the taller expanded item shows
    // badges. CenterEnd centres them on the shorter collapsed item.
    val alignment by animateAlignmentAsState(
        targetAlignment =
            if (isSupportingContentVisible) Alignment.TopEnd
            else Alignment.CenterEnd
    )

    val context: Context = LocalContext.current
    val clipboardManager: ClipboardManager = LocalClipboardManager.current
    // Both buttons are disabled while either action is loading. For example, negativeLoading true
    // with positiveLoading false still disables accept, so a second action can't start while the
    // first runs.
    val actionsEnabled: Boolean = !positiveLoading && !negativeLoading

    // The Box stacks its children, so the action Row declared after ParticipantItem is drawn on
    // top of it at the trailing edge.
    Box(modifier = modifier) {
        // Tapping the item only toggles the username and phone badges.
        ParticipantItem(
            participant = participant,
            isClickable = true,
            supportingContent = {
                if (isSupportingContentVisible) {
                    // FlowRow wraps the phone badge onto a new line when the username badge leaves
                    // too little width.
                    FlowRow(
                        modifier = Modifier
                            .padding(top = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // The username badge is always shown, with "@" prepended to the stored
                        // username, for example sample_user becomes @sample_user.
                        StatusBadge(
                            text = "@${participant.username}",
                            modifier = Modifier
                                .clickable {
                                    // The copied text is built the same way as the displayed text,
                                    // so the clipboard gets exactly what the badge shows, prefix
                                    // included.
                                    clipboardManager.setText(
                                        AnnotatedString("@${participant.username}")
                                    )
                                    Toast.makeText(
                                        context,
                                        context.getString(
                                            R.string.copied_to_clipboard
                                        ),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                },
                            containerColor =
                                MaterialTheme
                                    .colorScheme
                                    .tertiaryContainer
                                    .copy(alpha = .3f),
                            contentColor =
                                MaterialTheme
                                    .colorScheme
                                    .onTertiaryContainer
                                    .copy(alpha = .8f),
                        )

                        // An empty phone number produces no badge rather than a lone "+".
                        // Otherwise "+" is prepended, so 5550100 is shown and copied as +5550100.
                        if (participant.phoneNumber.isNotEmpty())
                            StatusBadge(
                                text = "+${participant.phoneNumber}",
                                modifier = Modifier
                                    .clickable {
                                        clipboardManager.setText(
                                            AnnotatedString("+${participant.phoneNumber}")
                                        )
                                        Toast.makeText(
                                            context,
                                            context.getString(R.string.copied_to_clipboard),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    },
                                containerColor = MaterialTheme
                                    .colorScheme
                                    .tertiaryContainer
                                    .copy(alpha = .3f),
                                contentColor = MaterialTheme
                                    .colorScheme
                                    .onTertiaryContainer
                                    .copy(alpha = .8f)
                            )
                    }
                }
            },
            onClick = { isSupportingContentVisible = !isSupportingContentVisible }
        )

        // The first background is applied before the padding, so it also fills the padding band.
        // This masks any part of the item underneath that lies behind the buttons and their
        // margins. The animated padding and alignment are applied next, so both change together
        // when the flag flips.
        Row(
            modifier =
                Modifier
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RectangleShape
                    )
                    .padding(
                        start = 8.dp,
                        top = verticalPadding,
                        end = 12.dp,
                        bottom = verticalPadding
                    )
                    .align(alignment = alignment)
                    .background(
                        color = MaterialTheme.colorScheme.background,
                        shape = RectangleShape
                    ),
            verticalAlignment = Alignment.Top
        ) {
            // The negative action gets the close icon in the error colour. The let binds the text
            // as it, and that text is used only as the icon's description.
            negativeText?.let {
                FilledTonalButton(
                    onClick = onNegativeClick,
                    modifier = Modifier.size(40.dp),
                    enabled = actionsEnabled,
                    shape = MaterialTheme.shapes.medium,
                    colors =
                        ButtonDefaults.filledTonalButtonColors(
                            containerColor =
                                MaterialTheme
                                    .colorScheme
                                    .surfaceColorAtElevation(1.dp),
                            contentColor = MaterialTheme.colorScheme.error,
                        ),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // The spinner replaces the icon inside the same 40.dp button, so the row keeps
                    // its size while loading. The button itself is already disabled through
                    // actionsEnabled.
                    if (negativeLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = MaterialTheme.colorScheme.error,
                            strokeWidth = 2.dp
                        )
                    } else {
                        // The text is never drawn; it reaches only accessibility services as the
                        // icon's content description.
                        Icon(
                            imageVector = Symbols.Outlined.close,
                            contentDescription = it,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }

            // The gap is added only when both buttons exist, so a single button stays flush
            // against the end padding.
            if (negativeText != null && positiveText != null) {
                Spacer(modifier = Modifier.width(8.dp))
            }

            // This mirrors the negative button, but uses the check icon and the primary colour.
            positiveText?.let {
                FilledTonalButton(
                    onClick = onPositiveClick,
                    modifier = Modifier.size(40.dp),
                    enabled = actionsEnabled,
                    shape = MaterialTheme.shapes.medium,
                    colors =
                        ButtonDefaults.filledTonalButtonColors(
                            containerColor =
                                MaterialTheme
                                    .colorScheme
                                    .surfaceColorAtElevation(1.dp),
                            contentColor = MaterialTheme.colorScheme.primary,
                        ),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // The primary-coloured spinner matches the icon it replaces, so the button's
                    // tint doesn't change while loading.
                    if (positiveLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = MaterialTheme.colorScheme.primary,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Icon(
                            imageVector = Symbols.Outlined.check,
                            contentDescription = it,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview passes no texts, so no buttons are drawn and only the item with its badges appears.
 */
@WissenPreview
@Composable
private fun PendingParticipantItemWithActionsPreview() {
    WissenTheme {
        // A non-empty phone number is supplied, so the preview shows both the username and phone
        // badges.
        PendingParticipantItemWithActions(
            participant =
                ParticipantUi(
                    uid = "1",
                    fullName = "Sample Person",
                    username = "sample_user",
                    phoneNumber = "5550100",
                    inCourseName = "",
                    bio = "",
                    email = "",
                    pendingStatus = PendingStatus.JoinRequest,
                    role = ParticipantRole.Student,
                    tags = emptyList(),
                ),
        )
    }
}
