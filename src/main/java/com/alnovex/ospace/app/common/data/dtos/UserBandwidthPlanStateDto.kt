/*
 * Maps a Firestore document of bandwidth capacity, usage and plan count; defaults give Firestore
 * the no-argument constructor it needs.
 */
package com.alnovex.ospace.app.common.data.dtos

import com.google.firebase.firestore.DocumentId
import java.util.Date

data class UserBandwidthPlanStateDto(
    @DocumentId
    val id: String = "",

    val capacity: Long = 0L,
    val usage: Long = 0L,
    val activePlansCount: Long = 0L,

    val updatedAt: Date = Date(),

    val notificationTrigger: NotificationTrigger? = null,
)
