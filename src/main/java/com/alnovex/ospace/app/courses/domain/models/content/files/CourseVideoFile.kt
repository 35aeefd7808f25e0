/*
 * Models a course file known to be a video, adding a duration and a resolution to the shared
 * CourseFile fields. It is either built directly or promoted from a CourseUnknownTypeFile once the
 * duration and resolution are known, and promotion keeps every shared field as it was.
 */
package com.alnovex.ospace.app.courses.domain.models.content.files

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import java.util.Date
import kotlin.time.Duration

/**
 * folderId comes before rank here, the reverse of CourseUnknownTypeFile, so positional calls must
 * follow this class's own order.
 */
data class CourseVideoFile(
    override val id: String,
    override val name: String,
    override val description: String,
    override val creator: Creator,
    override val isPinned: Boolean,
    override val contentType: MimeType,
    override val status: UploadStatus,
    override val viewableByTags: List<String>,
    override val size: Long,
    override val folderId: String,
    override val rank: String,
    override val storageFileId: String,
    override val createdAt: Date,
    override val updatedAt: Date,

    val videoDuration: Duration,
    val videoResolution: VideoResolution
) : CourseFile {
    /**
     * Copies each shared field by name, which makes the differing field order harmless, and drops
     * the unknown file's metadata map. Note that resolution comes before duration here, unlike the
     * primary constructor.
     */
    constructor(
        unknownFile: CourseUnknownTypeFile,
        videoResolution: VideoResolution,
        videoDuration: Duration
    ) : this(
        id = unknownFile.id,
        name = unknownFile.name,
        description = unknownFile.description,
        creator = unknownFile.creator,
        status = unknownFile.status,
        viewableByTags = unknownFile.viewableByTags,
        size = unknownFile.size,
        rank = unknownFile.rank,
        folderId = unknownFile.folderId,
        storageFileId = unknownFile.storageFileId,
        createdAt = unknownFile.createdAt,
        updatedAt = unknownFile.updatedAt,
        isPinned = unknownFile.isPinned,
        contentType = unknownFile.contentType,

        videoDuration = videoDuration,
        videoResolution = videoResolution
    )
}
