/*
 * Maps a Firestore course document to a Kotlin object and builds the field map for partial course
 * updates.
 */
package com.alnovex.ospace.app.courses.data.dtos.course

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.courses.data.CreatorDto
import com.alnovex.ospace.app.courses.data.dtos.EntityStatusDto
import com.alnovex.ospace.app.courses.data.dtos.UserStatusDto
import java.util.Date

data class CourseDto(
    @DocumentId
    val id: String = "",
    val info: CourseInfoDto = CourseInfoDto(),
    val instructor: CreatorDto = CreatorDto(),
    val status: EntityStatusDto = EntityStatusDto(),
    @ServerTimestamp
    val updatedAt: Date? = null,
    @ServerTimestamp
    val createdAt: Date? = null,
) {
    companion object {
        fun forFirestoreUpdate(
            status: UserStatusDto? = null,
        ): Map<String, Any> {
            return buildMap {
                // The dotted key updates only the nested userStatus field and leaves the rest of
                // status as stored; a null status adds no key.
                status?.let { put("status.userStatus", it) }
                // This key is always added, so even an update with no status refreshes updatedAt.
                put("updatedAt", FieldValue.serverTimestamp())
            }
        }
    }
}
