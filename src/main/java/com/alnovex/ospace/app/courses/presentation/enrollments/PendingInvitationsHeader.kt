/*
 * Supplies a lazy list item that shows the pending invitations section header.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

/**
 * The header is primary only while the state allows interaction with pending enrollments; the
 * title string resolves during composition, inside the lambda.
 */
internal fun PendingInvitationsHeader(courseListUiState: CourseListUiState): @Composable() (LazyItemScope.() -> Unit) = {
    SectionHeader(
        text = stringResource(R.string.pending_invitations),
        isPrimary = courseListUiState.canInteractWithPendingEnrollments
    )
}
