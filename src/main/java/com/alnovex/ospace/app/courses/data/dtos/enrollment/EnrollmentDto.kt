/*
 * Maps one enrollment document in Firestore, with course and participant data nested inside it.
 * Reading the whole document fills the data class. The companion builds partial update maps, so
 * callers change single fields without rewriting the document. Null date fields are filled with
 * the server's time on write.
 */
package com.alnovex.ospace.app.courses.data.dtos.enrollment

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus
import java.util.Date

data class EnrollmentDto(
    @DocumentId
    val id: String = "",
    val course: EnrollmentCourseDto = EnrollmentCourseDto(),
    val participant: EnrollmentParticipantDto = EnrollmentParticipantDto(),
    @get:PropertyName("isPinned") val isPinned: Boolean = false,
    @ServerTimestamp
    val updatedAt: Date? = null,
    @ServerTimestamp
    val createdAt: Date? = null
)
{
    companion object {
        /**
         * Only non-null arguments enter the map, so an update touches just the fields given. For
         * example, forFirestoreUpdate(isPinned = true) yields only isPinned and updatedAt.
         */
        fun forFirestoreUpdate(
            participantInCourseName: String? = null,
            participantTags: List<String>? = null,
            pendingStatus: PendingStatus? = null,
            isPinned: Boolean? = null
        ): Map<String, Any> {
            return buildMap {
                // Dotted keys are field paths, so this changes one participant subfield without
                // replacing the rest of the participant map.
                participantInCourseName?.let { put("participant.inCourseName", it) }
                participantTags?.let { put("participant.tags", it) }
                pendingStatus?.let { put("participant.pendingStatus", it) }
                isPinned?.let { put("isPinned", it) }
                // Added unconditionally, so every update, even a call with no arguments, refreshes
                // updatedAt with the server's clock.
                put("updatedAt", FieldValue.serverTimestamp())
            }
        }
    }
}
