/*
 * User actions the settings screen sends to its view model: edits to the name, description,
 * maximum view count and visibility fields, plus a request to save them.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel

import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

sealed interface CourseSettingsUiIntent {
    data object SaveChanges : CourseSettingsUiIntent

    data class CourseNameChanged(val name: String) : CourseSettingsUiIntent
    data class CourseDescriptionChanged(val description: String) : CourseSettingsUiIntent
    data class CourseMaxViewCountChanged(val maxViewCount: Int) : CourseSettingsUiIntent
    data class CourseVisibilityChanged(val visibility: CourseVisibility) : CourseSettingsUiIntent
}
