/*
 * Shows the join-requests header inside a lazy list item, handing the stored uiState and onIntent
 * on to JoinRequestsHeaderOptions.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiIntent
import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiState

class JoinRequestsHeaderItem(
    private val uiState: CourseParticipantsUiState,
    private val onIntent: (CourseParticipantsUiIntent) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // The header reads only the state captured at construction, so a newer uiState needs a new
        // instance.
        JoinRequestsHeaderOptions(
            state = uiState,
            onIntent = onIntent
        )
    }
}
