/*
 * Renders the participant at a given index of items as an enrolled row whose click passes that
 * participant to the navigation callback.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.alnovex.ospace.app.courses.presentation.participants.components.EnrolledParticipantItem
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi

class ParticipantsItemContent(
    private val items: List<ParticipantUi>,
    private val onNavigateToEditParticipant: (ParticipantUi) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // items[index] throws for an out-of-range index, so the count given to the lazy list must
        // equal items.size.
        val participant = items[index]
        // Keyed on both the callback and the participant, remember keeps the same
        // EditParticipantAction across recompositions until either changes, so
        // EnrolledParticipantItem gets a stable onClick.
        val onParticipantClick =
            remember(onNavigateToEditParticipant, participant) {
                EditParticipantAction(
                    onNavigateToEditParticipant = onNavigateToEditParticipant,
                    participant = participant
                )
            }

        EnrolledParticipantItem(
            onClick = onParticipantClick,
            participant = participant
        )
    }
}
