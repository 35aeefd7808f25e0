/*
 * Returns null for every participant, so it fits the (ParticipantUi) -> Any? content-type
 * parameter but not the non-null key one.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

object ParticipantsNoKey : (ParticipantUi) -> Nothing? {
    override fun invoke(participant: ParticipantUi): Nothing? {
        return null
    }
}
