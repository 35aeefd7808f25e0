package com.alnovex.ospace.app.common.domain.models

import java.util.Date

/**
 * Nothing here checks that usage stays within capacity.
 */
data class UserStoragePlanState(
    /** Allowed storage size of the user plan. */
    val capacity: Long,
    /** How much storage used by the user. */
    val usage: Long,
    val additionalPlansCount: Long,
    val expiresAt: Date
)
