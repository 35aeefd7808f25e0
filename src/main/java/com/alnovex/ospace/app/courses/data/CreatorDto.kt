package com.alnovex.ospace.app.courses.data

/**
 * Who created a stored item (or a course's instructor), embedded as { id }. The default gives
 * Firestore its no-argument constructor.
 */
data class CreatorDto(
    val id: String = "",
)
