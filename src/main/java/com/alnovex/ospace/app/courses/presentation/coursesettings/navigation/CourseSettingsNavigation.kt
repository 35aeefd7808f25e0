/*
 * Wires the course settings screen into type-safe Compose navigation: callers open it by passing a
 * route object.
 */
package com.alnovex.ospace.app.courses.presentation.coursesettings.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.courses.presentation.coursesettings.CourseSettingsRoute as CourseSettingsScreenRoute

fun NavHostController.navigateToCourseSettings(courseSettings: CourseSettingsRoute) = navigate(courseSettings)

fun NavGraphBuilder.courseSettingsScreen(
    onNavigateBack: () -> Unit
) {
    // The destination is keyed by the route class, so navigateToCourseSettings with any
    // CourseSettingsRoute lands here.
    composable<CourseSettingsRoute> {
        CourseSettingsScreenRoute(onNavigateBack = onNavigateBack)
    }
}
