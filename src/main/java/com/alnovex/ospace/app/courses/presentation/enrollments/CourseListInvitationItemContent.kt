/*
 * Draws one pending-invitation row in the enrollments list. Rows after the first get an inset
 * divider and a small gap above them. Every row uses the shared action row with a join button and
 * a reject button. The progress flags come from the ui state, and each click wraps onIntent
 * together with the row's enrollment.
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
 * Item content for an indexed lazy list of enrollments that can be joined or rejected; index must
 * be within items.
 */
class CourseListInvitationItemContent(
    private val items: List<EnrollmentUi>,
    private val courseListUiState: CourseListUiState,
    private val onIntent: (CourseListUiIntent) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws if index is outside items, so this list must be the same one whose size was given
        // to the lazy list.
        val item = items[index]
        // The first row gets no divider or top spacer, so separators appear only between rows.
        if (index != 0) HorizontalDivider(
            Modifier.padding(horizontal = 16.dp),
        )
        if (index != 0) {
            Spacer(Modifier.height(4.dp))
        }
        // isJoining and isCancelling are called with the ui state as receiver, so each button's
        // spinner follows that state for this enrollment. canInteract is one flag shared by all
        // pending rows.
        CoursesListScreenEnrollmentItemWithActions(
            modifier = with(scope) {
                // animateItem comes from LazyItemScope, so the modifier is built inside the passed
                // scope.
                Modifier
                    .animateItem()
            },
            enrollment = item,
            canInteract = courseListUiState.canInteractWithPendingEnrollments,
            acceptThisEnrollRequestStr = stringResource(
                id = R.string.join
            ),
            rejectThisEnrollRequestStr = stringResource(
                id = R.string.reject
            ),
            isJoining = with(courseListUiState) { item.isJoining() },
            isCancelling = with(courseListUiState) { item.isCancelling() },
            onJoinThisCourseInviteClicked = remember(onIntent, item) {
                // Remembered per callback and enrollment, so each button keeps one stable action
                // object across recompositions.
                AcceptInvitationAction(onIntent, item)
            },
            onRejectThisInviteClicked = remember(onIntent, item) {
                RejectInvitationAction(onIntent, item)
            },
        )
        // Every row, including the last, ends with this 2.dp gap.
        Spacer(Modifier.height(2.dp))
    }
}
