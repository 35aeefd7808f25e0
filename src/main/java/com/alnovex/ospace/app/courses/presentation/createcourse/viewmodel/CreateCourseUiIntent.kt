/*
 * User actions sent to the course-creation view model: edits to the name, description, visibility
 * and maximum view count fields, plus the request to create the course.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel

import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

sealed interface CreateCourseUiIntent {
    data object CreateCourse : CreateCourseUiIntent

    data class CourseNameChanged(val name: String) : CreateCourseUiIntent

    data class CourseDescriptionChanged(val description: String) : CreateCourseUiIntent

    data class CourseVisibilityChanged(val visibility: CourseVisibility) : CreateCourseUiIntent

    data class CourseMaxViewCountChanged(val maxViewCount: Int) : CreateCourseUiIntent
}
