/*
 * Firestore document model for a course folder, plus a builder for partial updates. Every property
 * has a default, so Firestore can create it with no arguments, and missing fields read as those
 * defaults. A new folder sits under "root" and gets a fresh default rank.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.common.domain.utils.LexicographicRank
import com.alnovex.ospace.app.courses.data.CreatorDto
import com.alnovex.ospace.app.courses.data.dtos.EntityStatusDto
import com.alnovex.ospace.app.courses.data.dtos.UserStatusDto
import java.util.Date

data class CourseFolderDto(
    @DocumentId val id: String = "",
    val name: String = "",
    val description: String = "",
    val creator: CreatorDto = CreatorDto(),
    val status: EntityStatusDto = EntityStatusDto(),
    val parentFolderId: String = "root",
    @get:PropertyName("isPinned")
    val isPinned: Boolean = false,
    val viewableByTags: List<String> = listOf(),
    val rank: String = LexicographicRank.generateDefaultRank(),
    @ServerTimestamp
    val updatedAt: Date? = null,
    @ServerTimestamp
    val createdAt: Date? = null
) {
    companion object {
        /**
         * Only non-null arguments are written, so null means leave that field unchanged, while
         * updatedAt is always set to the server time; passing only name "A" gives name "A" plus
         * updatedAt.
         */
        fun forFirestoreUpdate(
            name: String? = null,
            description: String? = null,
            viewableByTags: List<String>? = null,
            status: UserStatusDto? = null,
            parentFolderId: String? = null,
            isPinned: Boolean? = null,
        ): Map<String, Any> {
            return buildMap {
                name?.let { put("name", it) }
                description?.let { put("description", it) }
                viewableByTags?.let { put("viewableByTags", it) }
                // In a Firestore update, the dotted key changes only userStatus inside status and
                // leaves the other status fields alone.
                status?.let { put("status.userStatus", it) }
                parentFolderId?.let { put("parentFolderId", it) }
                isPinned?.let { put("isPinned", it) }
                put("updatedAt", FieldValue.serverTimestamp())
            }
        }
    }
}
