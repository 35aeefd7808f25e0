/*
 * Maps the domain bandwidth state to display strings with toHumanReadableSize, and keeps
 * activePlansCount unchanged.
 */
package com.alnovex.ospace.app.me.presentation.overview.uimodels

import com.alnovex.ospace.app.common.domain.models.UserBandwidthPlanState
import com.alnovex.ospace.app.common.presentation.utils.toHumanReadableSize

/**
 * Bandwidth plan as shown: usage and capacity as readable sizes, percent on a 0–100 scale.
 */
data class UserBandwidthPlanStateUi(
    val usage: String = "",
    val capacity: String = "",
    val percent: Float = 0f,
    val activePlansCount: Long = 0L,
)

/**
 * The percent is usage × 100 / capacity as a Float, so 5 GB used of 20 GB gives 25f. A capacity of
 * zero or less gives 0f instead of dividing by zero. Usage above capacity gives a value above 100.
 */
fun UserBandwidthPlanState.toUserBandwidthPlanStateUi() = UserBandwidthPlanStateUi(
    usage = usage.toHumanReadableSize(),
    capacity = capacity.toHumanReadableSize(),
    percent = if (capacity > 0) usage * 100f / capacity else 0f,
    activePlansCount = activePlansCount,
)
