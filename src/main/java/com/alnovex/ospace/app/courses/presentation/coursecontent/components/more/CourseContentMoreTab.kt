/*
 * Renders the "more" tab of a course content screen as a scrollable column. The column shows an
 * enrollment summary header, then a list of actions picked from the viewer's participant role and
 * whether they own the course. Each action only forwards its click to one of the caller's
 * callbacks. Those callbacks default to empty lambdas, so the composable keeps no state of its own
 * beyond the scroll position. The pin action appears for every viewer, and the role flags computed
 * at the top decide every other row.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.more

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.exitToApp
import com.alnovex.ospace.app.common.presentation.components.icons.filled.keep
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.delete
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.groups
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.link
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.report
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.restoreFromTrash
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.keep as outlinedKeep
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.EnrollmentOverview
import com.alnovex.ospace.app.courses.presentation.coursecontent.components.ListItemAction
import com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels.EnrollmentSummary
import com.alnovex.ospace.app.main.theme.WissenTheme

@Composable
fun CourseContentMoreTab(
    enrollment: EnrollmentSummary,
    onOverviewClick: () -> Unit = {},
    onParticipantsClick: () -> Unit = {},
    onLinkInvitationClick: () -> Unit = {},
    onAction3: () -> Unit = {},
    onAction4: () -> Unit = {},
    onTrashClick: () -> Unit = {},
    onMoveToTrashClick: () -> Unit = {},
    onPinClick: () -> Unit = {},
    onReportClick: () -> Unit = {},
    onLeaveClick: () -> Unit = {},
) {
    // The flags are computed once per composition. Each role flag compares against a single
    // ParticipantRole value, so a role matching none of the three leaves all of them false.
    val isCourseOwner = enrollment.isCourseOwner
    val isInstructor = enrollment.participantRole == ParticipantRole.Instructor
    val isAssistant = enrollment.participantRole == ParticipantRole.Assistant
    val isStudent = enrollment.participantRole == ParticipantRole.Student

    // Vertical scrolling lets a long action list go past the screen height, and
    // rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EnrollmentOverview(
            summary = enrollment,
            onClick = onOverviewClick,
        )

        HorizontalDivider(
            modifier = Modifier.padding(),
        )

        // The 8 dp gap separates the divider from the actions. The pin row that follows flips both
        // its label and its filled or outlined icon on enrollment.isPinned, so a pinned course
        // offers "unpin" instead.
        Spacer(modifier = Modifier.height(8.dp))

        // All can do this
        ListItemAction(
            onClick = onPinClick,
            text = stringResource(
                if (enrollment.isPinned)
                    R.string.unpin_this_course
                else
                    R.string.mark_this_course_as_pinned
            ),
            icon = if (enrollment.isPinned)
                Symbols.Filled.keep
            else
                Symbols.Outlined.outlinedKeep,
        )

        // The student check runs before the ownership checks. A Student who is also the course
        // owner therefore gets the student rows (report and leave), not the owner rows.
        if (!isStudent) {
            // Participants and link invitation are shown to owners, instructors and assistants. A
            // non-student whose role is none of these, and who is not the owner, skips both rows.
            if (isCourseOwner || isInstructor || isAssistant) {
                ListItemAction(
                    onClick = onParticipantsClick,
                    text = stringResource(R.string.participants),
                    icon = Symbols.Outlined.groups,
                )

                ListItemAction(
                    onClick = onLinkInvitationClick,
                    text = stringResource(R.string.link_invitation),
                    icon = Symbols.Outlined.link,
                )
            }

            // Assistants do not get the trash view. For example, a non-owner Instructor sees pin,
            // participants, link invitation, trash and leave.
            if (isCourseOwner || isInstructor) {
                ListItemAction(
                    onClick = onTrashClick,
                    text = stringResource(R.string.trash),
                    icon = Symbols.Outlined.restoreFromTrash,
                )
            }

            // Owners get the destructive "move course to trash" row in the error color in place of
            // "leave". So inside the non-student branch, the owner never sees a leave row.
            if (isCourseOwner) {
                ListItemAction(
                    onClick = onMoveToTrashClick,
                    text = stringResource(R.string.move_course_to_trash),
                    icon = Symbols.Outlined.delete,
                    color = MaterialTheme.colorScheme.error,
                )
            } else {
                ListItemAction(
                    onClick = onLeaveClick,
                    text = stringResource(R.string.leave_course),
                    icon = Symbols.AutoMirrored.Outlined.exitToApp,
                    color = MaterialTheme.colorScheme.error,
                )
            }
        } else {
            // Besides pin, students see only two rows: report issue, then leave course in the
            // error color.
            ListItemAction(
                onClick = onReportClick,
                text = stringResource(R.string.report_issue),
                icon = Symbols.Outlined.report,
            )

            ListItemAction(
                onClick = onLeaveClick,
                text = stringResource(R.string.leave_course),
                icon = Symbols.AutoMirrored.Outlined.exitToApp,
                color = MaterialTheme.colorScheme.error,
            )
        }
    }
}

/**
 * The preview shows an owning instructor's layout, including "move course to trash", with
 * default callbacks, so clicks do nothing.
 */
@WissenPreview
@Composable
private fun MoreOptionsTabPreview() {
    WissenTheme(content = ComposableSingletonsCourseContentMoreTabKt.lambda_2)
}
