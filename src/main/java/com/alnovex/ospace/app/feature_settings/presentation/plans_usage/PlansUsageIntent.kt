/*
 * Requests the plans screen sends: load a user's plans, or switch the selected tab.
 */
package com.alnovex.ospace.app.feature_settings.presentation.plans_usage

sealed class PlansUsageIntent {

    data class LoadPlans(val tabTag: String, val uid: String) : PlansUsageIntent()

    data class UpdateSelectedTab(val tabTag: String) : PlansUsageIntent()

}
