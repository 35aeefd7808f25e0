/*
 * Renders one row of the active-courses section. It takes the enrollment at the given index,
 * animates the row through the lazy list scope, and decides whether the row can be used. A tap
 * runs OpenCourseContentAction for that enrollment.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.alnovex.ospace.app.courses.presentation.enrollments.componenets.CoursesListScreenEnrollmentItem
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi
import com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel.CourseListUiState

/**
 * Item content for enrollments that open course content on click, with no dividers between rows.
 */
class CourseListActiveEnrollmentItemContent(
    private val items: List<EnrollmentUi>,
    private val courseListUiState: CourseListUiState,
    private val onNavigateToCourseContent: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val enrollment = items[index]
        // Enabled and clickable follow the same rule: the course must be enabled, and the user
        // must not be blocked by phone verification that is required but not done. Example:
        // isEnabled true, forcePhoneNumberVerification true and isPhoneNumberVerified false give
        // false, so the row is dimmed and ignores taps.
        CoursesListScreenEnrollmentItem(
            modifier = with(scope) {
                Modifier
                    .animateItem()
            },
            enrollment = enrollment,
            enabled = enrollment.course.isEnabled &&
                    !(courseListUiState.forcePhoneNumberVerification &&
                            !courseListUiState.isPhoneNumberVerified),
            clickable = enrollment.course.isEnabled &&
                    !(courseListUiState.forcePhoneNumberVerification &&
                            !courseListUiState.isPhoneNumberVerified),
            onClick = remember(onNavigateToCourseContent, enrollment) {
                // Keyed on the callback and the enrollment, so the row keeps the same action
                // object until either of them changes.
                OpenCourseContentAction(onNavigateToCourseContent, enrollment)
            },
        )
    }
}
