/*
 * Maps a CourseLecture to LectureVideoUi, formatting its duration and listing a quality label. The
 * declared return type is LectureVideoUi, so every when branch must produce one.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.common.presentation.utils.formatLectureDuration
import com.alnovex.ospace.app.courses.domain.models.module.CourseLecture
import com.alnovex.ospace.app.courses.domain.models.module.CourseLectureVideo

/**
 * The quality list holds exactly one label, the resolution height plus "p": for example, a height
 * of 720 gives "720p".
 */
fun CourseLecture.toCourseLectureUi(): LectureVideoUi {
    return when (this) {
        is CourseLectureVideo -> LectureVideoUi(
            id = id,
            name = name,
            videoDuration = videoDuration.formatLectureDuration(),
            videoQualities = listOf(videoResolution.height.toString() + "p")
        )
    }
}
