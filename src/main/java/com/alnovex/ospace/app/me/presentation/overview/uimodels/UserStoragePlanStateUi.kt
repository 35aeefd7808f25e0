/*
 * Maps the domain storage state for display: sizes become readable strings, capacity is renamed
 * limit, and daysLeft is fixed against the clock at the moment of mapping.
 */
package com.alnovex.ospace.app.me.presentation.overview.uimodels

import com.alnovex.ospace.app.common.domain.models.UserStoragePlanState
import com.alnovex.ospace.app.common.presentation.utils.toHumanReadableSize
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Storage plan as shown: usage and limit as readable sizes, percent on a 0–100 scale, the expiry
 * date and the whole days left until it (counted when the state is mapped).
 */
data class UserStoragePlanStateUi(
    val usage: String = "",
    val limit: String = "",
    val percent: Float = 0f,
    val expiresAt: Date = Date(),
    val daysLeft: Int = 0,
    val additionalPlansCount: Long = 0L,
)

/**
 * toDays cuts the millisecond gap toward zero. 36 hours left gives 1, 12 hours past expiry gives
 * 0, and 48 hours past gives -2. The value is not refreshed after mapping, so it goes stale if the
 * state is kept.
 */
fun UserStoragePlanState.toUserStoragePlanStateUi() = UserStoragePlanStateUi(
    usage = usage.toHumanReadableSize(),
    limit = capacity.toHumanReadableSize(),
    percent = if (capacity > 0) usage * 100f / capacity else 0f,
    expiresAt = expiresAt,
    daysLeft = TimeUnit.MILLISECONDS.toDays(expiresAt.time - System.currentTimeMillis()).toInt(),
    additionalPlansCount = additionalPlansCount,
)
