package com.alnovex.ospace.app.courses.data.entities

/**
 * Course record; updatedAt is a plain Long, with no unit or time base fixed here.
 */
data class CourseEntity(
    val id: String,
    val instructorUid: String,
    val name: String,
    val description: String,
    val updatedAt: Long
)
