/*
 * Holds one participant and hands the whole model, not just its uid, to the navigation callback
 * whenever it is invoked.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

class EditParticipantAction(
    private val onNavigateToEditParticipant: (ParticipantUi) -> Unit,
    private val participant: ParticipantUi
) : () -> Unit {

    override fun invoke() {
        onNavigateToEditParticipant(participant)
    }
}
