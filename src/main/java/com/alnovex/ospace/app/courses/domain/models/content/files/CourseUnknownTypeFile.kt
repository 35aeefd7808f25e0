/*
 * Models a course file whose content type has no dedicated model. It holds every shared CourseFile
 * field plus a free-form metadata map, and CourseVideoFile can be built from an instance of it.
 */
package com.alnovex.ospace.app.courses.domain.models.content.files

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import java.util.Date

/**
 * metadata defaults to a fresh empty map for each instance. Because this is a data class, equals
 * and hashCode also compare the map's contents, so two files that differ only in metadata are not
 * equal.
 */
data class CourseUnknownTypeFile(
    override val id: String,
    override val name: String,
    override val description: String,
    override val creator: Creator,
    override val isPinned: Boolean,
    override val contentType: MimeType,
    override val status: UploadStatus,
    override val viewableByTags: List<String>,
    override val size: Long,
    override val rank: String,
    override val folderId: String,
    override val storageFileId: String,
    override val createdAt: Date,
    override val updatedAt: Date,
    val metadata: HashMap<String, Any> = hashMapOf()
) : CourseFile
