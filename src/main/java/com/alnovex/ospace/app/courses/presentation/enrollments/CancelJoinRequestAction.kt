/*
 * Builds a deferred click callback that sends a cancel-join-request intent for the enrollment's
 * course id each time it runs.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiIntent

internal fun CancelJoinRequestAction(
    onIntent: (CourseListUiIntent) -> Unit,
    enrollment: EnrollmentUi
): () -> Unit = {
    onIntent(CourseListUiIntent.CancelJoinRequest(enrollment.course.id))
}
