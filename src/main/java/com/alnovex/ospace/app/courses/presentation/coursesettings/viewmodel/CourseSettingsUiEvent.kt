/*
 * One-off signals from the settings view model to the screen: a snackbar message, or notice that
 * changes were saved.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface CourseSettingsUiEvent {
    data class ShowSnackbar(val message: UiText) : CourseSettingsUiEvent
    data object ChangesSaved : CourseSettingsUiEvent
}
