/*
 * Firestore document naming a file and an optional usage session. The id comes from the document's
 * id, and a null createdAt is set by the server on write.
 */
package com.alnovex.ospace.app.courses.data.dtos.enrollment

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

data class EnrollmentFileViewDto(
    @DocumentId
    val id: String = "",
    val fileId: String = "",
    val usageSessionId: String? = null,
    @ServerTimestamp
    val createdAt: Date? = null
)
