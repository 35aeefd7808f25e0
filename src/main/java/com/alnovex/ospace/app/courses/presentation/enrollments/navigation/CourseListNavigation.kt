/*
 * Adds the course list destination to a navigation graph, matched by the serializable
 * CoursesListRoute type, and renders CourseListRoute there with the caller's navigation callbacks,
 * so the graph owner decides where each one leads.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.courses.presentation.enrollments.CourseListRoute
import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation.VerifyPhoneNumberRoute

/**
 * Each callback is handed on unchanged, and null is passed for all four transition lambdas of this
 * destination.
 */
fun NavGraphBuilder.coursesListScreen(
    onNavigateToProfile: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToCreateCourse: () -> Unit,
    onNavigateToCourseContent: (String) -> Unit,
    onNavigateToVerifyPhoneNumber: (VerifyPhoneNumberRoute) -> Unit,
) = composable<CoursesListRoute>(
    enterTransition = null,
    exitTransition = null,
    popEnterTransition = null,
    popExitTransition = null,
) {
    CourseListRoute(
        onNavigateToProfile = onNavigateToProfile,
        onNavigateToNotifications = onNavigateToNotifications,
        onNavigateToCreateCourse = onNavigateToCreateCourse,
        onNavigateToCourseContent = onNavigateToCourseContent,
        onNavigateToVerifyPhoneNumber = onNavigateToVerifyPhoneNumber,
    )
}
