/*
 * Builds a click callback that, only when invoked, sends an accept-invitation intent carrying the
 * enrollment's course id to the given intent handler.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

internal fun AcceptInvitationAction(
    onIntent: (CourseListUiIntent) -> Unit,
    enrollment: EnrollmentUi,
): () -> Unit = {
    onIntent(CourseListUiIntent.AcceptEnrollmentInvitation(enrollment.course.id))
}
