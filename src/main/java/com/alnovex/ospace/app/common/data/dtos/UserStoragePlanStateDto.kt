/*
 * Firestore shape of a user's storage plan state, with defaults on every field so it can be built
 * without arguments.
 */
package com.alnovex.ospace.app.common.data.dtos

import com.google.firebase.firestore.DocumentId
import java.util.Date

/**
 * When a date is absent, it defaults to the time this object is built.
 */
data class UserStoragePlanStateDto(
    @DocumentId
    val id: String = "",
    val capacity: Long = 0L,
    val usage: Long = 0L,
    val additionalPlansCount: Long = 0L,
    val updatedAt: Date = Date(),
    val expiresAt: Date = Date(),
    val notificationTrigger: NotificationTrigger? = null,
)
