/*
 * Describes a course file's Firestore document: identity, display data, status, upload state,
 * folder placement and audit times. Every field has a default, so Firestore can build it through a
 * no-argument constructor. The companion builds partial update maps whose keys come from the
 * property names, so renaming a property changes the stored field it writes.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.PropertyName
import com.google.firebase.firestore.ServerTimestamp
import com.alnovex.ospace.app.common.domain.utils.LexicographicRank
import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.courses.data.CreatorDto
import com.alnovex.ospace.app.courses.data.dtos.EntityStatusDto
import com.alnovex.ospace.app.courses.data.dtos.UserStatusDto
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import java.util.Date

/**
 * The id comes from the document key when read, not from a stored field.
 */
data class CourseFileDto(
    @DocumentId
    val id: String = "",
    val storageFileId: String = "",
    // File attributes
    val name: String = "",
    val description: String = "",
    val creator: CreatorDto = CreatorDto(),
    @get:PropertyName("isPinned")
    val isPinned: Boolean = false,

    // Statuses
    val status: EntityStatusDto = EntityStatusDto(),

    // File specific data
    val viewableByTags: List<String> = emptyList(),
    val contentType: String = MimeType.Application.OctetStream.mimeType,
    val metadata: HashMap<String, Any?> = hashMapOf(),
    val fileStatus: UploadStatus = UploadStatus.Uploading,
    val size: Long = 0,

    // Folder logic
    val folderId: String = "root",
    val rank: String = LexicographicRank.generateDefaultRank(),

    // Audit
    @ServerTimestamp
    val createdAt: Date? = null,
    @ServerTimestamp
    val updatedAt: Date? = null,
) {
    companion object {
        /**
         * Puts only the non-null arguments into the map, plus a server-set updatedAt; for example,
         * name = "Intro" alone yields the keys name and updatedAt.
         */
        fun forFirestoreUpdate(
            name: String? = null,
            description: String? = null,
            viewableByTags: List<String>? = null,
            status: UserStatusDto? = null,
            folderId: String? = null,
            isPinned: Boolean? = null,
        ): Map<String, Any> = buildMap {
            name?.let { put(CourseFileDto::name.name, it) }
            description?.let { put(CourseFileDto::description.name, it) }
            viewableByTags?.let { put(CourseFileDto::viewableByTags.name, it) }
            // The dotted path replaces only the nested userStatus and leaves status.systemStatus
            // as stored.
            status?.let { put("status.userStatus", it) }
            folderId?.let { put(CourseFileDto::folderId.name, it) }
            isPinned?.let {
                put(CourseFileDto::isPinned.name, it)
            }
            // Always added, so even a call with no arguments updates updatedAt.
            put(CourseFileDto::updatedAt.name, FieldValue.serverTimestamp())
        }
    }
}
