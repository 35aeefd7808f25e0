/*
 * Reads a user's storage and bandwidth limit flags from a Firestore document.
 */
package com.alnovex.ospace.app.common.data.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.PropertyName

data class UserPlanLimitStatusDto(
    @DocumentId
    val id: String = "",
    @get:PropertyName("isStorageLimitReached") val isStorageLimitReached: Boolean = false,
    @get:PropertyName("isBandwidthLimitReached") val isBandwidthLimitReached: Boolean = false,
)
