/*
 * Renders one enrolled participant as a clickable row by handing layout to ParticipantItem and
 * supplying only a badge, with empty supporting content. The badge is a single StatusBadge whose
 * text and colour pair depend on the participant's role and contact fields. A themed preview shows
 * the student case with a phone number.
 */
package com.alnovex.ospace.app.courses.presentation.participants.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import com.alnovex.ospace.app.courses.presentation._components.StatusBadge
import com.alnovex.ospace.app.courses.presentation._uimodels.toUiString
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi
import com.alnovex.ospace.app.main.theme.WissenTheme

@Composable
fun EnrolledParticipantItem(
    onClick: () -> Unit = {},
    participant: ParticipantUi,
) {
    // All row layout and click handling live in ParticipantItem; this composable forwards onClick
    // and always passes isClickable as true, even when the default no-op handler is used.
    ParticipantItem(
        participant = participant,
        isClickable = true,
        onClick = onClick,
        participantBadge = {
            // Non-students show their role; students show phone number if present, else username
            if (participant.role != ParticipantRole.Student) {
                // Each branch uses one colour role's container colour at 30% alpha and its
                // on-container colour at 80% alpha, so the three cases stay visually distinct.
                StatusBadge(
                    text = participant.role.toUiString(),
                    containerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.3f),
                    contentColor = MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.8f),
                )
            } else if (participant.phoneNumber.isNotEmpty()) {
                // A plus sign is prepended to the stored digits, so the preview value
                // 9640000000000 displays as +9640000000000; an empty phone number falls through to
                // the username branch instead.
                StatusBadge(
                    text = "+${participant.phoneNumber}",
                    containerColor = MaterialTheme.colorScheme.tertiaryContainer.copy(alpha = 0.3f),
                    contentColor = MaterialTheme.colorScheme.onTertiaryContainer.copy(alpha = 0.8f),
                )
            } else {
                // Reached only for students with an empty phone number; the username is shown with
                // an @ prefix even if it is itself empty.
                StatusBadge(
                    text = "@${participant.username}",
                    containerColor = MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0.3f),
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f)
                )
            }
        },
        supportingContent = {}
    )
}
@WissenPreview
@Composable
private fun EnrolledParticipantItemPreview(
) {
    WissenTheme {
        // The preview participant is a Student with a non-empty phone number, so only the phone
        // badge branch is shown here.
        EnrolledParticipantItem(
            participant = ParticipantUi(
                uid = "4533",
                role = ParticipantRole.Student,
                fullName = "طالب تجريبي",
                phoneNumber = "9640000000000",
                username = "sample_user",
                inCourseName = "",
                bio = "",
                email = "",
                pendingStatus = PendingStatus.None,
                tags = emptyList(),
            )
        )
    }
}
