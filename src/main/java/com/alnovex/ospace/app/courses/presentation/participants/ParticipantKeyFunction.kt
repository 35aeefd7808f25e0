/*
 * Turns a per-participant key function into an index-based one; an index outside items throws from
 * the lookup.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

private class ParticipantKeyFunction(
    private val key: (ParticipantUi) -> Any,
    private val items: List<ParticipantUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
