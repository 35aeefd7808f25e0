/*
 * Describes the three roles a participant can be invited with, pairing each ParticipantRole with a
 * headline, a short explanation and a longer explanation, all held as string resources. The
 * companion's options list holds one entry per role, in the order Instructor, Assistant, Student.
 * fromRole looks up the entry for a given role.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

data class ParticipantRoleItem(
    val role: ParticipantRole,
    val headlineText: UiText,
    val shortSupportingText: UiText,
    val supportingText: UiText
) {
    companion object {
        /**
         * Callers that show every choice read this list, so the order here is the order of the
         * choices.
         */
        val options = listOf(
            ParticipantRoleItem(
                role = ParticipantRole.Instructor,
                headlineText = UiText.StringResource(R.string.instructor),
                shortSupportingText = UiText.StringResource(R.string.instructor_role_short_explanation),
                supportingText = UiText.StringResource(R.string.instructor_role_explanation)
            ),
            ParticipantRoleItem(
                role = ParticipantRole.Assistant,
                headlineText = UiText.StringResource(R.string.assistant),
                shortSupportingText = UiText.StringResource(R.string.assistant_role_short_explanation),
                supportingText = UiText.StringResource(R.string.assistant_role_explanation)
            ),
            ParticipantRoleItem(
                role = ParticipantRole.Student,
                headlineText = UiText.StringResource(R.string.student),
                shortSupportingText = UiText.StringResource(R.string.student_role_short_explanation),
                supportingText = UiText.StringResource(R.string.student_role_explanation)
            )
        )
        /**
         * first throws NoSuchElementException when no entry matches, so each role passed in needs
         * an entry in options.
         */
        fun fromRole(role: ParticipantRole) = options.first { it.role == role }
    }
}
