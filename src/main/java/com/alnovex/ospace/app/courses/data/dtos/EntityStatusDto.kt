/*
 * Firestore shape of an entity's status, pairing system-level and user-level state.
 */
package com.alnovex.ospace.app.courses.data.dtos

data class EntityStatusDto(
    val systemStatus: SystemStatusDto = SystemStatusDto(),
    val userStatus: UserStatusDto = UserStatusDto(),
)
