/*
 * Records a user state plus optional changer and change time, both defaulting null.
 */
package com.alnovex.ospace.app.courses.domain.models

import java.util.Date

data class UserStatus(
    val state: EntityUserStatus,
    val updatedBy: String? = null,
    val updatedAt: Date? = null,
)
