/*
 * Room table row storing one participant's identity, contact details, in-course name and tags;
 * courseId, not uid, is the primary key, so the table keeps at most one row per course.
 */
package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "participant_info")
data class ParticipantInfoEntity(
    val uid: String,
    @PrimaryKey val courseId: String,
    val username: String,
    val phoneNumber: String,
    val email: String,
    val fullName: String,
    val inCourseName: String,
    val tags: List<String>,
    val updatedAt: Long
)
