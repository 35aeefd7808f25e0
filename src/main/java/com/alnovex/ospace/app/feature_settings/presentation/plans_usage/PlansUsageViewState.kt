/*
 * States of the plans screen: nothing requested yet, loading, loaded with the selected tab and
 * plans, or failed with a message.
 */
package com.alnovex.ospace.app.feature_settings.presentation.plans_usage

import com.alnovex.ospace.app.core.domain.models.Plan
import com.alnovex.ospace.app.core.domain.models.UsagePlan

sealed class PlansUsageViewState {

    object Idle : PlansUsageViewState()


    object PlansLoading : PlansUsageViewState()
    data class PlansLoaded(val tagTab: String, val plans : Pair<UsagePlan,List<Plan>>) : PlansUsageViewState()

    data class Error(val message: String) : PlansUsageViewState()

}
