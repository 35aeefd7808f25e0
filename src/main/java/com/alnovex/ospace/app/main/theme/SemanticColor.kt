/*
 * Maps a participant's role to a fixed colour that stays the same in light, dark and dynamic
 * themes.
 */
package com.alnovex.ospace.app.main.theme

import androidx.compose.ui.graphics.Color

import com.alnovex.ospace.app.courses.domain.models.enrollment.ParticipantRole

/**
 * Colours that carry a meaning of their own, apart from the Material scheme.
 */
object SemanticColor {
    /**
     * The colour that marks a participant's role in a course, e.g. on a role badge.
     */
    class ForRole(role: ParticipantRole) {
        /**
         * The when is exhaustive, so a new ParticipantRole will not compile until it is given a
         * colour here. The colour is computed once for each ForRole instance.
         */
        val container: Color = when (role) {
            ParticipantRole.Instructor -> Color(0xFF1565C0)
            ParticipantRole.Assistant -> Color(0xFF6A1B9A)
            ParticipantRole.Student -> Color(0xFF2E7D32)
        }
    }
}
