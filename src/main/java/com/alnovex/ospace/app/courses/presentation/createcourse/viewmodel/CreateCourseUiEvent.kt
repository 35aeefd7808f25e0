/*
 * One-off events the course-creation view model emits: a snackbar message, or notice that creation
 * succeeded.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

sealed interface CreateCourseUiEvent {
    data class ShowSnackbar(val message: UiText) : CreateCourseUiEvent

    data object CourseCreatedSuccessfully : CreateCourseUiEvent
}
