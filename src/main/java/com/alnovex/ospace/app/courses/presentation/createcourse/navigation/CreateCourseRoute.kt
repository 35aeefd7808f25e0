/*
 * Serializable singleton used as the type-safe navigation route for course creation.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.navigation

import kotlinx.serialization.Serializable

@Serializable
data object CreateCourseRoute
