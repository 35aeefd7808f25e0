/*
 * Records a system state together with an optional change time, defaulting to null.
 */
package com.alnovex.ospace.app.courses.domain.models

import java.util.Date

data class SystemStatus(
    val state: EntitySystemStatus,
    val updatedAt: Date? = null
)
