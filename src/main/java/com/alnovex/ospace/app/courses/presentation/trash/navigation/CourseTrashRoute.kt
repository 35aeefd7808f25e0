/*
 * Serializable type-safe navigation route naming the course whose trash is shown.
 */
package com.alnovex.ospace.app.courses.presentation.trash.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CourseTrashRoute(val courseId: String)
