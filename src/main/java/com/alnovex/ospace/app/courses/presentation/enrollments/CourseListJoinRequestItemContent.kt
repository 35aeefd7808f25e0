/*
 * Draws one row of the join-requests section. It uses the same dividers and gaps as the invitation
 * rows but passes only the cancel text. As a result the shared action row shows a single button,
 * which sends CancelJoinRequestAction for the row's enrollment.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.presentation.enrollments.componenets.CoursesListScreenEnrollmentItemWithActions
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

/**
 * Item content for enrollments whose only action is cancelling a join request.
 */
class CourseListJoinRequestItemContent(
    private val items: List<EnrollmentUi>,
    private val courseListUiState: CourseListUiState,
    private val onIntent: (CourseListUiIntent) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        // Separators are drawn only above rows after the first one.
        if (index != 0) HorizontalDivider(
            Modifier.padding(horizontal = 16.dp),
        )
        if (index != 0) {
            Spacer(Modifier.height(4.dp))
        }
        // No accept text and no isJoining are passed, so the accept button is absent and isJoining
        // keeps its default of false. The single button turns into a spinner while this request is
        // being cancelled.
        CoursesListScreenEnrollmentItemWithActions(
            modifier = with(scope) {
                Modifier
                    .animateItem()
            },
            enrollment = item,
            canInteract = courseListUiState.canInteractWithPendingEnrollments,
            rejectThisEnrollRequestStr = stringResource(
                id = R.string.cancel_join_request
            ),
            isCancelling = with(courseListUiState) { item.isCancelling() },
            onRejectThisInviteClicked = remember(onIntent, item) {
                CancelJoinRequestAction(onIntent, item)
            },
        )
        // Every row ends with this 2.dp gap, including the last one.
        Spacer(Modifier.height(2.dp))
    }
}
