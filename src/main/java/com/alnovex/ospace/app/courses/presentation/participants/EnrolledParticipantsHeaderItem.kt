/*
 * Shows the enrolled-participants header inside a lazy list item, using the uiState captured when
 * the object was built.
 */
package com.alnovex.ospace.app.courses.presentation.participants

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.alnovex.ospace.app.courses.presentation.participants.viewmodel.CourseParticipantsUiState

class EnrolledParticipantsHeaderItem(
    private val uiState: CourseParticipantsUiState
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // A new instance is needed to show newer state, because uiState is fixed at construction.
        EnrolledParticipantsHeaderOptions(uiState)
    }
}
