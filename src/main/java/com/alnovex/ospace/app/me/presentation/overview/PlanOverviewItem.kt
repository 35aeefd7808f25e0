/*
 * Renders the plan-overview section: a header, then content that cross-fades whenever the
 * plan-fetching flag in the given UI state flips. The state is a value captured at construction,
 * so new data shows only when a new instance is created with a newer state.
 */
package com.alnovex.ospace.app.me.presentation.overview

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.me.presentation.overview.components.SettingsListSectionHeader
import com.alnovex.ospace.app.me.presentation.overview.viewmodel.MeOverviewUiState

class PlanOverviewItem(
    private val uiState: MeOverviewUiState,
) {
    @Composable
    fun Content(item: LazyItemScope) = with(item) {
        SettingsListSectionHeader(
            Modifier.padding(bottom = 0.dp),
            stringResource(R.string.plan_overview)
        )
        // This Boolean is the AnimatedContent target, so each change from false to true, or back,
        // starts one transition.
        val isFetchingUserPlanState = uiState.isFetchingUserPlanState
        // The spec is remembered without keys, so a single lambda is reused on every
        // recomposition: a 300 ms fade-in of the new content runs together with a 300 ms fade-out
        // of the old.
        val fadeTransitionSpec = remember {
            { _: AnimatedContentTransitionScope<Boolean> ->
                fadeIn(tween(300)) togetherWith fadeOut(tween(300))
            }
        }
        // During a fade, both the outgoing and the incoming states render UserPlanFetchingContent
        // with the same uiState.
        AnimatedContent(
            targetState = isFetchingUserPlanState,
            transitionSpec = fadeTransitionSpec,
            label = "user_plan_state_fetching_animation"
        ) { isFetching ->
            UserPlanFetchingContent(uiState = uiState)
        }
    }
}
