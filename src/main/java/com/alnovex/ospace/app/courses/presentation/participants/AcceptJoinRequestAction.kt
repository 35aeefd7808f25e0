/*
 * Turns one participant and the screen's intent sink into a reusable no-argument handler that, on
 * each call, sends an AcceptJoinRequest carrying only that participant's uid.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiIntent

class AcceptJoinRequestAction(
    private val onIntent: (CourseParticipantsUiIntent) -> Unit,
    private val participant: ParticipantUi
) : () -> Unit {

    override fun invoke() {
        // The uid is read when the handler runs, so the intent identifies the participant whose
        // join request is accepted.
        onIntent(
            CourseParticipantsUiIntent.AcceptJoinRequest(
                participantId = participant.uid
            )
        )
    }
}
