package com.alnovex.ospace.app.courses.data.entities

/**
 * Equality covers every field, so two records differing only in updatedAt compare unequal.
 */
data class ParticipantInfoEntity(
    val uid: String,
    val courseId: String,
    val username: String,
    val phoneNumber: String,
    val email: String,
    val fullName: String,
    val inCourseName: String,
    val tags: List<String>,
    val updatedAt: Long
)
