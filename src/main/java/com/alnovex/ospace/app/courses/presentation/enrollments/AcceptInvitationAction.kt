package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

/**
 * Builds a click handler that accepts the invitation, identified only by the enrollment's course
 * id.
 */
@Composable
private fun AcceptInvitationAction(
    onIntent: (CourseListUiIntent) -> Unit,
    enrollment: EnrollmentUi,
): () -> Unit = {
    onIntent(CourseListUiIntent.AcceptEnrollmentInvitation(enrollment.course.id))
}
