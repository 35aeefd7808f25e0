/*
 * Firestore form of system-managed status, defaulting to Active; a null updatedAt is filled with
 * server time on write.
 */
package com.alnovex.ospace.app.courses.data.dtos

import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.domain.models.EntitySystemStatus
import java.util.Date

data class SystemStatusDto(
    val state: EntitySystemStatus = EntitySystemStatus.Active,
    @ServerTimestamp val updatedAt: Date? = null,
)
