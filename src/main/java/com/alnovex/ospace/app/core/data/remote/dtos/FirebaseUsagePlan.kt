/*
 * Pairs a plan's data and space limits with current usage, read from a Firestore document.
 */
package com.alnovex.ospace.app.core.data.remote.dtos

import com.google.firebase.firestore.DocumentId

data class FirebaseUsagePlan(
    @DocumentId val id: String = "",
    val max_data_usage: Long = 0,
    val max_space_usage: Long = 0,
    val data_usage: Long = 0,
    val space_usage: Long = 0
)
