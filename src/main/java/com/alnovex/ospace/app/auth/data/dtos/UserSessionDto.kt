/*
 * Maps a login session document and builds partial update maps for it.
 */
package com.alnovex.ospace.app.auth.data.dtos

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import java.util.Date

/**
 * Firestore fills id from the document, and null timestamps get server time on write.
 */
data class UserSessionDto(
    @DocumentId val id: String = "",
    val sessionId: String = "",
    val deviceId: String = "",
    val sessionStatus: SessionStatus = SessionStatus.Active,
    @ServerTimestamp
    val updatedAt: Date? = null,
    @ServerTimestamp
    val createdAt: Date? = null
) {
    // To prevent overwriting nullable fields with null in updates
    companion object {
        /**
         * forFirestoreUpdate() yields only updatedAt, while
         * forFirestoreUpdate(SessionStatus.Active) also sets sessionStatus; createdAt is never
         * included.
         */
        fun forFirestoreUpdate(sessionStatus: SessionStatus? = null): Map<String, Any> {
            return buildMap {
                sessionStatus?.let { this["sessionStatus"] = it }
                // Set on every call, so each update refreshes updatedAt.
                this["updatedAt"] = FieldValue.serverTimestamp()
            }
        }
    }
}
