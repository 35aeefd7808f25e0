/*
 * Adds the folder picker to the nav graph as a type-safe destination keyed by SelectFolderRoute,
 * and navigates by passing a route instance. The chosen folder goes back through the caller's
 * onFolderSelected callback.
 */
package com.alnovex.ospace.app.courses.presentation.selectfolder.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.selectfolder.SelectFolderRoute as SelectFolderScreenRoute

fun NavGraphBuilder.selectFolderScreen(
    onNavigateBack: () -> Unit,
    onFolderSelected: (SelectFolderResult) -> Unit,
) {
    // The screen composable is imported under an alias because its name clashes with the route
    // class.
    composable<SelectFolderRoute> {
        SelectFolderScreenRoute(
            onNavigateBack = onNavigateBack,
            onFolderSelected = onFolderSelected,
        )
    }
}

fun NavHostController.navigateToSelectFolder(request: SelectFolderRoute) {
    navigate(request)
}
