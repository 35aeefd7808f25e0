/*
 * Holds the course settings form, its per-field validation errors and a saving flag; defaults
 * apply until loaded values replace them.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility

data class CourseSettingsUiState(
    val name: String = "",
    val nameError: UiText? = null,

    val description: String = "",
    val descriptionError: UiText? = null,

    val maxWatchCountForFilePerParticipant: Int = 3,
    val visibility: CourseVisibility = CourseVisibility.ParticipantsOnly,

    val isLoading: Boolean = false,
) {
    /**
     * Clears both field errors so a new save attempt shows no stale messages.
     */
    fun resetErrors(): CourseSettingsUiState = copy(
        nameError = null,
        descriptionError = null
    )
}
