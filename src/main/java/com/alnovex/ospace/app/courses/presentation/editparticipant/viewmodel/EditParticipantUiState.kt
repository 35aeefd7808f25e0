/*
 * Holds what the edit-participant screen shows, with a display name and a custom tag set derived
 * from the raw fields whenever a state is built.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.course.CourseTag
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole
import com.alnovex.ospace.app.me.presentation.overview.uimodels.UserProfileUi

data class EditParticipantUiState(
    val userProfile: UserProfileUi = UserProfileUi(),
    val inCourseName: String = "",
    val inCourseNameError: UiText? = null,
    val participantRole: ParticipantRole = ParticipantRole.Student,
    val participantTags: Set<String> = emptySet(),
    val isLoading: Boolean = false,
) {
    /**
     * Computed once per instance: an empty inCourseName shows userProfile.firstName, while any
     * non-empty one, even "  ", is used as is.
     */
    val displayName: String = inCourseName.takeIf { it.isNotEmpty() } ?: userProfile.firstName

    // Tags containing ":" and the "all" tag are not custom tags
    val customTags: Set<CourseTag> = participantTags
        .filter { !it.contains(":") && it != "all" }
        .mapNotNull { CourseTag.fromTag(it) }
        .toSet()
}
