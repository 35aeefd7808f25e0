/*
 * Converts the Firestore status DTOs into domain status models, copying each field across; the
 * JvmName fixes the class name Java callers see.
 */
@file:JvmName("EntityStatusDtoKt")

package com.alnovex.ospace.app.courses.data.dtos

import com.alnovex.ospace.app.courses.domain.models.EntityStatus
import com.alnovex.ospace.app.courses.domain.models.SystemStatus
import com.alnovex.ospace.app.courses.domain.models.UserStatus

// --- Status Mappers (Data -> Domain) ---
fun UserStatusDto.toUserStatus(): UserStatus = UserStatus(
    state = this.state,
    updatedBy = this.updatedBy,
    updatedAt = this.updatedAt,
)

/**
 * System status has no updatedBy, so only state and timestamp carry over.
 */
fun SystemStatusDto.toSystemStatus(): SystemStatus = SystemStatus(
    state = this.state,
    updatedAt = this.updatedAt,
)

/**
 * Maps both nested parts through the mappers above, so an empty stored status becomes Active and
 * Published.
 */
fun EntityStatusDto.toEntityStatus(): EntityStatus = EntityStatus(
    systemStatus = this.systemStatus.toSystemStatus(),
    userStatus = this.userStatus.toUserStatus(),
)
