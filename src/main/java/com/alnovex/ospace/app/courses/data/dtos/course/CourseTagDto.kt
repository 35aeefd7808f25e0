/*
 * Describes a stored course tag; the document id fills id, and Firestore sets createdAt on write
 * when it is null.
 */
package com.alnovex.ospace.app.courses.data.dtos.course

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class CourseTagDto(
    @DocumentId
    val id: String = "",
    val tag: String = "",
    val readableName: String = "",
    val description: String = "",
    @ServerTimestamp
    val createdAt: Date? = null,
)
