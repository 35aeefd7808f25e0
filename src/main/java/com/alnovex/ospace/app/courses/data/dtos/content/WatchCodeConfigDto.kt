/*
 * Firestore document shape for a watch code; every parameter has a default, which gives the
 * no-argument constructor Firestore needs to deserialize it.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.data.CreatorDto
import java.util.Date

class WatchCodeConfigDto(
    @DocumentId
    val id: String = "",
    val code: String = "",
    val description: String = "",
    val watchCount: Int = 0,
    val creator: CreatorDto = CreatorDto(),
    @ServerTimestamp
    val createdAt: Date? = null,
    @ServerTimestamp
    val updatedAt: Date? = null,
    // Expiration and application limit
    val expiresAt: Date? = null,
    val maxApplications: Int? = null,
    val currentApplications: Int = 0,
    // Content restrictions
    val requiredUserTags: List<String> = emptyList(),
    val applicableFileIds: List<String> = emptyList(),
)
