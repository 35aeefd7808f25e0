/*
 * Registers the course trash destination in a Compose navigation graph, and opens it by pushing a
 * CourseTrashRoute that holds the course id.
 */
package com.alnovex.ospace.app.courses.presentation.trash.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.trash.navigation.CourseTrashRoute
import com.alnovex.ospace.app.courses.presentation.trash.CourseTrashRoute as CourseTrashScreenRoute

fun NavGraphBuilder.courseTrashScreen(
    onNavigateBack: () -> Unit
) {
    // The screen composable shares the name CourseTrashRoute with the route class, so it is
    // imported under an alias.
    composable<CourseTrashRoute> { backStackEntry ->
        CourseTrashScreenRoute(onNavigateBack = onNavigateBack)
    }
}

fun NavHostController.navigateToCourseTrash(courseId: String) =
    navigate(CourseTrashRoute(courseId))
