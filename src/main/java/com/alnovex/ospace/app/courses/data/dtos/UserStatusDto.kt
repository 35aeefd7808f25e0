/*
 * Firestore form of user-set status, defaulting to Published with no updater; a null updatedAt
 * gets server time when written.
 */
package com.alnovex.ospace.app.courses.data.dtos

import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.domain.models.EntityUserStatus
import java.util.Date

data class UserStatusDto(
    val state: EntityUserStatus = EntityUserStatus.Published,
    val updatedBy: String? = null,
    @ServerTimestamp val updatedAt: Date? = null,
)
