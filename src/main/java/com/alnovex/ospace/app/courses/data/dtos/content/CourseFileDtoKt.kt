/*
 * Converts a course file record read from the database into a domain file. It first builds a
 * generic file from the shared fields, then checks the MIME type and wraps that file as a video or
 * audio file, taking duration and resolution from its metadata. Missing creation or update times
 * become the current time.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.alnovex.ospace.app.common.domain.utils.MimeType
import com.alnovex.ospace.app.common.domain.utils.isAudio
import com.alnovex.ospace.app.common.domain.utils.isVideo
import com.alnovex.ospace.app.courses.domain.models.Creator
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseAudioFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseUnknownTypeFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseVideoFile
import com.alnovex.ospace.app.courses.domain.models.content.files.VideoResolution
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun CourseFileDto.toCourseFile(): CourseFile {

    val file = CourseUnknownTypeFile(
        id = this.id,
        name = this.name,
        description = this.description,
        creator = Creator(this.creator.id),
        isPinned = this.isPinned,
        contentType = MimeType.getMimeTypeType(this.contentType),
        status = this.fileStatus,
        viewableByTags = this.viewableByTags,
        size = this.size,
        rank = this.rank,
        folderId = this.folderId,
        storageFileId = this.storageFileId,
        createdAt = this.createdAt ?: Date(),
        updatedAt = this.updatedAt ?: Date(),
        // Null entries are left out, as the domain map holds no nulls.
        metadata = this.metadata.entries.mapNotNull { (k, v) -> v?.let { k to it } }.toMap(HashMap())
    )

    return when {
        file.contentType.isVideo() -> {
            // Reading the value through toString accepts both numbers and numeric strings; a
            // missing key gives "null", which fails to parse and falls back to 0 seconds, while
            // 12.5 gives 12.5 seconds.
            val duration = (file.metadata["duration"].toString().toDoubleOrNull()
                ?: 0.0).toDuration(DurationUnit.SECONDS)
            // Width and height count only if stored as numbers, and any other type or a missing
            // key gives 0; a Double such as 720.9 is cut to 720.
            val resolution = VideoResolution(
                (file.metadata["width"] as? Number)?.toInt() ?: 0,
                (file.metadata["height"] as? Number)?.toInt() ?: 0
            )
            CourseVideoFile(
                file,
                videoResolution = resolution,
                videoDuration = duration
            )
        }

        // The video check runs first, and a type that is neither video nor audio stays an
        // unknown-type file.
        file.contentType.isAudio() -> {
            val duration = (file.metadata["duration"].toString().toDoubleOrNull()
                ?: 0.0).toDuration(DurationUnit.SECONDS)
            CourseAudioFile(file, duration)
        }
        else -> file
    }
}
