/*
 * Holds a Firestore plan document: its type, name, data and space limits, and start and expiry
 * dates.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.core.domain.models.PlanType
import java.util.Date

/**
 * Both limits default to zero and both dates to the moment the object is built.
 */
data class FirebasePlan(
    @DocumentId val id: String = "",
    val type: PlanType = PlanType.MAIN_PLAN,
    val name: String = "",
    val max_data_usage: Long = 0L,
    val max_space_usage: Long = 0L,
    @ServerTimestamp val started_at: Date = Date(),
    val expires_at: Date = Date(),
)
