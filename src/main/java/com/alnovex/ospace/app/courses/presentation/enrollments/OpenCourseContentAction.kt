/*
 * Builds a click callback that navigates to course content using the enrollment's course id.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

internal fun OpenCourseContentAction(
    onNavigateToCourseContent: (String) -> Unit,
    enrollment: EnrollmentUi,
): () -> Unit = {
    onNavigateToCourseContent(enrollment.course.id)
}
