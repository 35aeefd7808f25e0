/*
 * Turns a participant-based key function into an index-based one that reads the participant from
 * the stored items.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

class ParticipantsKeyIndexed(
    private val key: (ParticipantUi) -> Any,
    private val items: List<ParticipantUi>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        // If key returns duplicates for different participants, the keys it gives are duplicated
        // too.
        return key(items[index])
    }
}
