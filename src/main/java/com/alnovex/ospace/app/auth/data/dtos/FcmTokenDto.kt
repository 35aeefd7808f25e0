/*
 * Maps a stored push-token document; Firestore fills its id and, when null on write, updatedAt.
 */
package com.alnovex.ospace.app.auth.data.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class FcmTokenDto(
    @DocumentId val id: String = "",
    val token: String = "",
    @ServerTimestamp
    val updatedAt: Date? = null,
)
