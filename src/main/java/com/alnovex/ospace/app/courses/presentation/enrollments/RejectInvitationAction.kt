/*
 * Builds a deferred click callback that sends a reject-invitation intent with the enrollment's
 * course id, read from the enrollment it was built with.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

internal fun RejectInvitationAction(
    onIntent: (CourseListUiIntent) -> Unit,
    enrollment: EnrollmentUi,
): () -> Unit = {
    onIntent(CourseListUiIntent.RejectEnrollmentInvitation(enrollment.course.id))
}
