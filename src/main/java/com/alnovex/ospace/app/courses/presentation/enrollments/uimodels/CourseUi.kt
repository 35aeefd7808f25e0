/*
 * Flat course data for enrollment screens; toEnrollmentUi sets isEnabled to true only when the
 * course's system status is Active.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.uimodels

import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class CourseUi(
    val id: String,
    val name: String,
    val description: String,
    val isEnabled: Boolean,
    val visibility: CourseVisibility,
    val instructorId: String,
) {

}
