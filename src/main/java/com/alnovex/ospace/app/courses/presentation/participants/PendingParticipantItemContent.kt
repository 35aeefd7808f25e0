/*
 * Renders one pending join-request row with approve and reject actions, as lazy list item content.
 * The participant comes from the held list by index, both loading flags are read from the UI
 * state, and each button gets a remembered action object that forwards to onIntent.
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

private class PendingParticipantItemContent(
    private val items: List<ParticipantUi>,
    private val uiState: CourseParticipantsUiState,
    private val onIntent: (CourseParticipantsUiIntent) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val ui = items[index]
        val approveText = stringResource(R.string.approve)
        val rejectText = stringResource(R.string.reject)

        // Both checks are extensions scoped to CourseParticipantsUiState, so they run inside
        // with(uiState).
        val isJoining = with(uiState) { ui.isJoining() }
        val isCancelling = with(uiState) { ui.isCancelling() }

        // Keyed on onIntent and ui, so each action instance survives recomposition until the
        // callback or participant changes.
        val onApprove = remember(onIntent, ui) {
            AcceptJoinRequestAction(onIntent, ui)
        }

        val onReject = remember(onIntent, ui) {
            RejectJoinRequestAction(onIntent, ui)
        }

        // The reject button's spinner follows isCancelling, while the approve spinner follows
        // isJoining.
        PendingParticipantItemWithActions(
            participant = ui,
            positiveText = approveText,
            negativeText = rejectText,
            positiveLoading = isJoining,
            negativeLoading = isCancelling,
            onPositiveClick = onApprove,
            onNegativeClick = onReject
        )
    }

}
