/*
 * Turns course files into lectures, keeping only video files and carrying over their id, name,
 * duration and resolution.
 */
package com.alnovex.ospace.app.courses.domain.models.module

import com.alnovex.ospace.app.courses.domain.models.content.files.CourseAudioFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseUnknownTypeFile
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseVideoFile

// Only video files become lectures; other file types yield null.
fun CourseFile.toCourseLecture(): CourseLectureVideo? {
    // The when has no else branch, so any new CourseFile subtype must get a branch here; the
    // file's folderId becomes the lecture's sectionId.
    return when (this) {
        is CourseAudioFile -> null
        is CourseUnknownTypeFile -> null
        is CourseVideoFile -> CourseLectureVideo(
            id = id,
            name = name,
            sectionId = folderId,
            videoDuration = videoDuration,
            videoResolution = videoResolution
        )
    }
}
