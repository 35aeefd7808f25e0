/*
 * Pairs one section with its lectures to form a module.
 */
package com.alnovex.ospace.app.courses.domain.models.module

data class CourseModule(
    val section: CourseSection,
    val lectures: List<CourseLecture>
)
