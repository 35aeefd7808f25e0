/*
 * Actions the edit-participant screen can send: editing the in-course name, role and tags, then
 * saving or deleting the participant.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.viewmodel

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

sealed interface EditParticipantUiIntent {
    data class InCourseNameChanged(val name: String) : EditParticipantUiIntent
    data class ParticipantRoleChanged(val role: ParticipantRole) : EditParticipantUiIntent
    /**
     * Tags travel as raw strings, matching participantTags in the state.
     */
    data class AddTag(val tag: String) : EditParticipantUiIntent
    data class RemoveTag(val tag: String) : EditParticipantUiIntent
    data object SaveChanges : EditParticipantUiIntent
    data object DeleteParticipant : EditParticipantUiIntent
}
