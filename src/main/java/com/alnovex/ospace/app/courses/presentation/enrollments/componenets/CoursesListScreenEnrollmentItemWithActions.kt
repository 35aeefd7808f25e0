/*
 * Stacks a plain enrollment row and a small button group in a Box, with the buttons pinned to the
 * row's end. The row itself is never clickable, so all interaction goes through the buttons. The
 * buttons share one enabled flag that combines the caller's permission with both progress flags.
 * The reject-style button comes first and uses the error color; the accept-style button follows
 * it.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.componenets

import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.check
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.close
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

/**
 * A pending enrollment row with accept and reject buttons at its end. Each button appears only
 * when its text is given; the text is the button's content description. While either action runs,
 * both buttons are disabled and the running one shows a spinner.
 */
@Composable
fun CoursesListScreenEnrollmentItemWithActions(
    modifier: Modifier = Modifier,
    enrollment: EnrollmentUi,
    canInteract: Boolean,
    acceptThisEnrollRequestStr: String? = null,
    rejectThisEnrollRequestStr: String? = null,
    isJoining: Boolean = false,
    isCancelling: Boolean = false,
    onJoinThisCourseInviteClicked: () -> Unit = {},
    onRejectThisInviteClicked: () -> Unit = {},
) {
    // Both buttons share this flag, so a running action blocks the other one too. Example:
    // canInteract true, isJoining true and isCancelling false give false for both buttons, and
    // only the accept button shows the spinner.
    val actionsEnabled = canInteract && !isJoining && !isCancelling

    Box(modifier = modifier) {
        // Enabled follows canInteract alone, not the progress flags, so the row keeps its normal
        // look while an action runs.
        CoursesListScreenEnrollmentItem(
            enrollment = enrollment,
            enabled = canInteract,
            clickable = false,
        )
        // Drawn after the row inside the Box, so the buttons sit on top of it, vertically centered
        // and 12.dp in from the end.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            rejectThisEnrollRequestStr?.let {
                FilledTonalButton(
                    onClick = onRejectThisInviteClicked,
                    modifier = Modifier.size(40.dp),
                    enabled = actionsEnabled,
                    shape = MaterialTheme.shapes.medium,
                    colors = ButtonDefaults.filledTonalButtonColors(
                        contentColor = MaterialTheme.colorScheme.error,
                    ),
                    contentPadding = PaddingValues(0.dp),
                ) {
                    // The 16.dp spinner takes the icon's place inside the same 40.dp button, so
                    // the button keeps its size during the action.
                    if (isCancelling) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            imageVector = Symbols.Outlined.close,
                            contentDescription = it,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                }
            }
            // The 8.dp gap is added only when both buttons are shown; with a single button there
            // is nothing to separate.
            if (rejectThisEnrollRequestStr != null && acceptThisEnrollRequestStr != null) {
                Spacer(modifier = Modifier.width(8.dp))
            }
            acceptThisEnrollRequestStr?.let {
                FilledTonalButton(
                    onClick = onJoinThisCourseInviteClicked,
                    modifier = Modifier.size(40.dp),
                    enabled = actionsEnabled,
                    shape = MaterialTheme.shapes.medium,
                    contentPadding = PaddingValues(0.dp),
                ) {
                    if (isJoining) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            imageVector = Symbols.Outlined.check,
                            contentDescription = it,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                }
            }
        }
    }
}
