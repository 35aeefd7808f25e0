package com.alnovex.ospace.app.courses.domain.models.course

/**
 * A course's info and the default watch count a participant has for each file.
 */
data class CourseSettings(
    val courseInfo: CourseInfo,
    val maxViewCountForFilePerParticipant: Int,
)
