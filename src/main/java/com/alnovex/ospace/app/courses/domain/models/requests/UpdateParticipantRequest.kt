/*
 * Holds participant edits: target participantId, in-course name and the participant's tags.
 */
package com.alnovex.ospace.app.courses.domain.models.requests

data class UpdateParticipantRequest(
    val participantId: String,
    val inCourseName: String,
    val participantTags: List<String>
)
