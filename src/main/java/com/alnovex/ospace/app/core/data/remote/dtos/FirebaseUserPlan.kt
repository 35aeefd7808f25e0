/*
 * Holds a user's plan document in Firestore, defaulting to the FREE plan with each usage and limit
 * set to 1.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * A null expires_at is stamped by the server on write.
 */
data class FirebaseUserPlan(
    @DocumentId val id: String = "",
    var base_plan: String = "FREE",
    val data_usage: Long = 1,
    val max_data_usage: Long = 1,
    val space_usage: Long = 1,
    val max_space_usage: Long = 1,
    @ServerTimestamp var expires_at: Date? = null
)
