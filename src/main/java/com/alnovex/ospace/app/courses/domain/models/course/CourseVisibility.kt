/*
 * Renaming any constant below changes the value that is stored and sent.
 */
package com.alnovex.ospace.app.courses.domain.models.course

import kotlinx.serialization.Serializable

/**
 * Who can see a course; stored and sent by name.
 */
@Serializable
enum class CourseVisibility {
    Public,
    ParticipantsOnly,
    Hidden,
}
