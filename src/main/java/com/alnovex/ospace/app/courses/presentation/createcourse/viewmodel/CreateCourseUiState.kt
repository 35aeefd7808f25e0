/*
 * Holds the create-course form as one immutable snapshot: the field values, an error text for name
 * and for description, and a loading flag, replaced through copy on each change.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class CreateCourseUiState(

    val name: String = "",
    val nameError: UiText? = null,

    val description: String = "",
    val descriptionError: UiText? = null,

    val maxWatchCountForVideoPerParticipant: Int = 3,

    val visibility: CourseVisibility = CourseVisibility.ParticipantsOnly,

    val isLoading: Boolean = false,
){
    /**
     * Returns a copy with both error texts null while keeping the entered values, so a new
     * submission starts with no field errors showing.
     */
    fun resetErrors() = copy(
        nameError = null,
        descriptionError = null,
    )
}
