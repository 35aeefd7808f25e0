/*
 * Events sent to the course list screen; ShowSnackbar, the only variant, carries its message as
 * UiText.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel

import androidx.compose.runtime.Stable
import com.alnovex.ospace.app.common.presentation.utils.UiText

@Stable
sealed interface CourseListUiEvent {

    data class ShowSnackbar(val message: UiText): CourseListUiEvent

}
