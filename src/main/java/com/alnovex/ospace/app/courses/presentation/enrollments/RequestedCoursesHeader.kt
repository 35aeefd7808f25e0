/*
 * Supplies a lazy list item showing the requested courses section header.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

/**
 * Uses the same canInteractWithPendingEnrollments flag as the pending invitations header, passed
 * positionally after the title.
 */
internal fun RequestedCoursesHeader(courseListUiState: CourseListUiState): @Composable() (LazyItemScope.() -> Unit) = {
    SectionHeader(stringResource(R.string.requested_courses), courseListUiState.canInteractWithPendingEnrollments)
}
