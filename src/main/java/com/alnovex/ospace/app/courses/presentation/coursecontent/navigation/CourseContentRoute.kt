/*
 * Type-safe navigation route that carries the id of the course to show.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CourseContentRoute(
    val courseId: String
)
