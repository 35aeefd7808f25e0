/*
 * Renders one pending participant row with a single cancel-invitation action, as lazy list item
 * content. The participant is looked up by index in the held list, its loading flag is read from
 * the UI state, and the click handler is a remembered action object that forwards to onIntent.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.courses.presentation.participants.components.PendingParticipantItemWithActions
import com.alnovex.ospace.app.courses.presentation.participants.uimodels.ParticipantUi
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiIntent
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiState

/**
 * Holds the list, state and intent callback, so each call only needs an item index.
 */
private class CancelInvitationItemContent(
    private val items: List<ParticipantUi>,
    private val uiState: CourseParticipantsUiState,
    private val onIntent: (CourseParticipantsUiIntent) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ui = items[index]
        val cancelInvitationText = stringResource(R.string.cancel_invitation)

        // isCancelling is an extension with CourseParticipantsUiState as receiver, so it must run
        // inside with(uiState).
        val isCancelling = with(uiState) { ui.isCancelling() }

        // Keyed on onIntent and ui, so the same action instance is reused across recompositions
        // until either changes.
        val onCancel = remember(onIntent, ui) {
            CancelInvitationAction(onIntent, ui)
        }

        PendingParticipantItemWithActions(
            participant = ui,
            negativeText = cancelInvitationText,
            negativeLoading = isCancelling,
            onNegativeClick = onCancel
        )
    }
}
