/*
 * Represents an uploaded audio file in a course. It carries every common field that CourseFile
 * requires, plus the audio's length. The secondary constructor turns a CourseUnknownTypeFile into
 * an audio file once its duration is known.
 */
package com.alnovex.ospace.app.courses.domain.models.content.files

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.storage.UploadStatus
import java.util.Date
import kotlin.time.Duration

data class CourseAudioFile(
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
    val audioDuration : Duration,
) : CourseFile {

    /**
     * All fourteen shared properties are copied unchanged from unknownFile, so the id, rank,
     * folder and timestamps stay the same. Only audioDuration comes from the caller.
     */
    constructor(unknownFile : CourseUnknownTypeFile, duration: Duration) : this(
        id = unknownFile.id,
        name = unknownFile.name,
        description = unknownFile.description,
        creator = unknownFile.creator,
        isPinned = unknownFile.isPinned,
        contentType = unknownFile.contentType,
        status = unknownFile.status,
        viewableByTags = unknownFile.viewableByTags,
        size = unknownFile.size,
        rank = unknownFile.rank,
        folderId = unknownFile.folderId,
        storageFileId = unknownFile.storageFileId,
        createdAt = unknownFile.createdAt,
        updatedAt = unknownFile.updatedAt,
        audioDuration = duration
    )
}
