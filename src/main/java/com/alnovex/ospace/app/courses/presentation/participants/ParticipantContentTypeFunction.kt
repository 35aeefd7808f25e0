/*
 * Adapts a per-participant content-type function into an index-based one by looking the
 * participant up in the held list.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

private class ParticipantContentTypeFunction(
    private val contentType: (ParticipantUi) -> Any?,
    private val items: List<ParticipantUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
