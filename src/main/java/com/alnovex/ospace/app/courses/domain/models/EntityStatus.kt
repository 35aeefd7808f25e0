/*
 * Pairs a system-side state with a user-side state, each with its own metadata.
 */
package com.alnovex.ospace.app.courses.domain.models

data class EntityStatus(
    val systemStatus: SystemStatus,
    val userStatus: UserStatus,
)
