/*
 * Serializable navigation argument naming which course's settings the destination should open.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CourseSettingsRoute(val courseId: String)
