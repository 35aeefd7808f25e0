/*
 * Extension functions turn plan-state and limit-status DTOs into domain models by copying their
 * fields one to one.
 */
@file:JvmName("UserPlanStateDtoKt")

package com.alnovex.ospace.app.common.data.dtos

import com.alnovex.ospace.app.common.domain.models.UserBandwidthPlanState
import com.alnovex.ospace.app.common.domain.models.UserPlanLimitStatus
import com.alnovex.ospace.app.common.domain.models.UserStoragePlanState

fun UserStoragePlanStateDto.toUserStoragePlanState() = UserStoragePlanState(
    capacity = this.capacity,
    usage = this.usage,
    additionalPlansCount = this.additionalPlansCount,
    expiresAt = this.expiresAt,
)

/**
 * Arguments are positional, so they must follow the constructor's order; id, updatedAt and
 * notificationTrigger are dropped.
 */
fun UserBandwidthPlanStateDto.toUserBandwidthPlanState() = UserBandwidthPlanState(
    this.capacity,
    this.usage,
    this.activePlansCount
)

fun UserPlanLimitStatusDto.toUserPlanLimitStatus() = UserPlanLimitStatus(
    this.isStorageLimitReached,
    this.isBandwidthLimitReached,
)
