package com.alnovex.ospace.app.courses.data.entities

/**
 * Pairs a file with its course; nothing here checks that file.courseId equals course.id.
 */
data class FileWithCourseEntity(
    val file: FileEntity,
    val course: CourseEntity
)
