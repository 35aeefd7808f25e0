/*
 * Holds bandwidth capacity, current usage and active plan count as Long values.
 */
package com.alnovex.ospace.app.common.domain.models

data class UserBandwidthPlanState(
    val capacity: Long,
    val usage: Long,
    val activePlansCount: Long
)
