/*
 * Converts a participant-based content-type function into one taking an index, resolved against
 * the stored items.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

class ParticipantsContentTypeIndexed(
    private val contentType: (ParticipantUi) -> Any?,
    private val items: List<ParticipantUi>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The result may be null; an out-of-range index throws before contentType is called.
        return contentType(items[index])
    }
}
