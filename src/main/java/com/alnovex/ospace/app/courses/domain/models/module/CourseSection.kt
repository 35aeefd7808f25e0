/*
 * A section record with an id, name, description and a rank stored as text.
 */
package com.alnovex.ospace.app.courses.domain.models.module

data class CourseSection(
    val id: String,
    val name: String,
    val description: String,
    val rank: String
)
