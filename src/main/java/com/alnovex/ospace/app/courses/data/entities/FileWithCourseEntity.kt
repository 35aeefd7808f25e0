package com.alnovex.ospace.app.courses.data.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Pairs a file with its course: Room loads the course row whose id equals file.courseId. course is
 * non-null, so reading a file whose course row is missing fails.
 */
data class FileWithCourseEntity(
    @Embedded val file: FileEntity,
    @Relation(parentColumn = "courseId", entityColumn = "id")
    val course: CourseEntity
)
