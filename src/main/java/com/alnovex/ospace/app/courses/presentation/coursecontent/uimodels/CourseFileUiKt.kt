/*
 * Maps a domain CourseFile to CourseFileUi by deriving two display texts from its concrete subtype
 * and copying every other field unchanged. Both when expressions cover CourseUnknownTypeFile,
 * CourseAudioFile and CourseVideoFile with no else branch, so any new subtype has to be handled in
 * both.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.common.presentation.utils.formatVideoDuration
import com.alnovex.ospace.app.common.presentation.utils.getVideoQuality
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseAudioFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseUnknownTypeFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseVideoFile

fun CourseFile.toCourseFileUi(): CourseFileUi {
    // Unknown files show their own description and audio shows only its formatted duration. Video
    // fills the video_duration_and_resolution resource with the formatted duration and a quality
    // label taken from the resolution height.
    val metadataSummary: UiText = when (this) {
        is CourseUnknownTypeFile -> UiText.DynamicString(description)
        is CourseAudioFile -> UiText.DynamicString(audioDuration.formatVideoDuration())
        is CourseVideoFile -> UiText.StringResource(
            R.string.video_duration_and_resolution,
            videoDuration.formatVideoDuration(),
            videoResolution.height.getVideoQuality()
        )
    }

    // Audio and video get a plain duration text without any quality label; unknown-type files get
    // null, the same as CourseFileUi's default.
    val altText: UiText? = when (this) {
        is CourseAudioFile -> UiText.DynamicString(audioDuration.formatVideoDuration())
        is CourseVideoFile -> UiText.DynamicString(videoDuration.formatVideoDuration())
        is CourseUnknownTypeFile -> null
    }

    return CourseFileUi(
        id = id,
        storageFileId = storageFileId,
        name = name,
        description = description,
        status = status,
        isPinned = isPinned,
        contentType = contentType,
        metadataSummary = metadataSummary,
        altText = altText
    )
}
