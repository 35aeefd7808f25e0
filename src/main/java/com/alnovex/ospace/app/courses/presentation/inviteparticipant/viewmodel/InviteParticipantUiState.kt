/*
 * Immutable snapshot of the invite form: typed inputs, their per-field errors, the looked-up
 * profile, the chosen role and tags, and separate loading flags for the profile lookup and the
 * whole request. Changes are made with copy, so each update yields a new state and customTags is
 * worked out again from the tags.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel

import com.alnovex.ospace.app.common.domain.models.UserProfile
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.course.CourseTag
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

/**
 * Defaults describe an empty form: Student role, no tags, no errors and nothing loading.
 */
data class InviteParticipantUiState(
    val courseId: String = "",
    val participantIdentifier: String = "",
    val participantProfile: UserProfile? = null,
    val participantIdentifierError: UiText? = null,
    val isParticipantProfileLoading: Boolean = false,
    val inCourseName: String = "",
    val inCourseNameError: UiText? = null,
    val participantRole: ParticipantRole = ParticipantRole.Student,
    val participantTags: Set<String> = emptySet(),
    val isLoading: Boolean = false,
) {
    // Tags without a ":" prefix and other than "all" are the course's own custom tags
    val customTags: Set<CourseTag> = participantTags.filterNot { ":" in it || it == "all" }
        .mapNotNull { CourseTag.fromTag(it) }.toSet()

    /**
     * Clears only the two field errors, while inputs, profile, role, tags and loading flags keep
     * their values.
     */
    fun resetErrors(): InviteParticipantUiState {
        return copy(
            participantIdentifierError = null,
            inCourseNameError = null
        )
    }
}
