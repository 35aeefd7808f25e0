/*
 * Sealed set of user actions on the invite form: editing the identifier, in-course name and role,
 * adding or removing one tag, and submitting the invite.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.viewmodel

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

sealed interface InviteParticipantUiIntent {
    data class ParticipantIdentifierChanged(val identifier: String) : InviteParticipantUiIntent
    data class InCourseNameChanged(val name: String) : InviteParticipantUiIntent
    data class ParticipantRoleChanged(val role: ParticipantRole) : InviteParticipantUiIntent
    /**
     * Tags travel as plain strings, matching the Set<String> the state keeps.
     */
    data class AddTag(val tag: String) : InviteParticipantUiIntent
    data class RemoveTag(val tag: String) : InviteParticipantUiIntent
    data object InviteParticipant : InviteParticipantUiIntent
}
