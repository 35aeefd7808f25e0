/*
 * Flags separately whether the storage limit and the bandwidth limit are reached.
 */
package com.alnovex.ospace.app.common.domain.models

data class UserPlanLimitStatus(
    val isStorageLimitReached: Boolean,
    val isBandwidthLimitReached: Boolean
)
