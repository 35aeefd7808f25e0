/*
 * Adds the edit-file destination to a navigation graph and navigates to it with a typed route
 * carrying course and file ids.
 */
package com.alnovex.ospace.app.courses.presentation.editfile.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.editfile.EditFileRoute as EditFileScreenRoute

fun NavGraphBuilder.editFileScreen(onNavigateBack: () -> Unit) {
    composable<EditFileRoute> {
        // This calls the aliased screen-level EditFileRoute, not the route data class of the same
        // name.
        EditFileScreenRoute(onNavigateBack = onNavigateBack)
    }
}

fun NavHostController.navigateToEditFile(editFile: EditFileRoute) {
    navigate(editFile)
}
