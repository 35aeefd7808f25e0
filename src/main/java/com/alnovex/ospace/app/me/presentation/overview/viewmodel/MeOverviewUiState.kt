/*
 * Holds the overview screen's profile, storage plan and bandwidth plan, each with its own fetching
 * flag; every flag starts true, so a default-built state reads as loading.
 */
package com.alnovex.ospace.app.me.presentation.overview.viewmodel

import com.alnovex.ospace.app.me.presentation.overview.uimodels.UserBandwidthPlanStateUi
import com.alnovex.ospace.app.me.presentation.overview.uimodels.UserProfileUi
import com.alnovex.ospace.app.me.presentation.overview.uimodels.UserStoragePlanStateUi

data class MeOverviewUiState(
    val userProfile: UserProfileUi = UserProfileUi(),
    val isFetchingUserProfile: Boolean = true,
    val storagePlanState: UserStoragePlanStateUi = UserStoragePlanStateUi(),
    val isFetchingStoragePlanState: Boolean = true,
    val bandwidthPlanState: UserBandwidthPlanStateUi = UserBandwidthPlanStateUi(),
    val isFetchingBandwidthPlanState: Boolean = true
) {
    /**
     * Set in the constructor, so copy() recomputes it; storage done but bandwidth still pending
     * gives true.
     */
    val isFetchingUserPlanState = isFetchingStoragePlanState || isFetchingBandwidthPlanState
}
