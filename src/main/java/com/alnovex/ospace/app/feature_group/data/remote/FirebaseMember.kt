/*
 * Firestore shape of a group member document; id comes from the document ID and a null joined_at
 * is filled by the server on write.
 */
package com.alnovex.ospace.app.feature_group.data.remote

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class FirebaseMember(

    @DocumentId
    val id: String = "",
    @ServerTimestamp
    val joined_at: Date? = null,
    val name: String = "",
    val roles: List<String> = emptyList(),
    val type: String = "MEMBER"
)
