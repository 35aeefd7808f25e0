/*
 * A video lecture, holding its playback duration and resolution beside the shared lecture id, name
 * and section.
 */
package com.alnovex.ospace.app.courses.domain.models.module

import com.alnovex.ospace.app.courses.domain.models.content.files.VideoResolution
import kotlin.time.Duration

data class CourseLectureVideo(
    override val id: String,
    override val name: String,
    override val sectionId: String,
    val videoDuration: Duration,
    val videoResolution: VideoResolution
) : CourseLecture
