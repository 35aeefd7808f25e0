/*
 * Holds a base plan's usage counters, limits and expiry, and derives display strings from them;
 * every text is computed again on each read from the stored counts.
 */
package com.alnovex.ospace.app.core.domain.models

import com.alnovex.ospace.app.core.util.toHumanReadableSize
import java.util.Date

/**
 * The user's base plan with its usage and limits (FirebaseUserPlan.toUserPlan); the texts read
 * "used of limit", e.g. "1.5 GB of 6.0 GB".
 */
data class UserPlan(
    val basePlan: String,
    val dataUsage: Long,
    val maxDataUsage: Long,
    val spaceUsage: Long,
    val maxSpaceUsage: Long,
    val expireDate: Date
) {
    val planName: String
        get() = basePlan

    /**
     * Both sides go through toHumanReadableSize, so usage and limit share one format.
     */
    val dataUsageText: String
        get() = "${dataUsage.toHumanReadableSize()} of ${maxDataUsage.toHumanReadableSize()}"

    val spaceUsageText: String
        get() = "${spaceUsage.toHumanReadableSize()} of ${maxSpaceUsage.toHumanReadableSize()}"
}
