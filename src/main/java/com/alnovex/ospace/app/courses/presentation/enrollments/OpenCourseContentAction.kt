package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.runtime.Composable
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

/**
 * Navigation is given the course id, not the enrollment.
 */
@Composable
private fun OpenCourseContentAction(
    onNavigateToCourseContent: (String) -> Unit,
    enrollment: EnrollmentUi,
): () -> Unit = {
    onNavigateToCourseContent(enrollment.course.id)
}
