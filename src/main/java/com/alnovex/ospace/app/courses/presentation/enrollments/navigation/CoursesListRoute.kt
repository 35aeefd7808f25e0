/*
 * Argument-free, serializable key that identifies the course list destination.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data object CoursesListRoute
