/*
 * Maps one row of the course table, keyed by id.
 */
package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * File rows point here through courseId.
 */
@Entity(tableName = "course")
data class CourseEntity(
    @PrimaryKey val id: String,
    val instructorUid: String,
    val name: String,
    val description: String,
    val updatedAt: Long
)
