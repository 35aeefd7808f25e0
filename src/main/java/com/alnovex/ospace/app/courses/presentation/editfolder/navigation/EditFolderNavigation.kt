/*
 * Adds the edit-folder destination to a navigation graph and a helper to open it, with the
 * serializable route class acting as both destination key and arguments.
 */
package com.alnovex.ospace.app.courses.presentation.editfolder.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.editfolder.EditFolderRoute

fun NavGraphBuilder.editFolderScreen(
    onNavigateBack: () -> Unit
) {
    // The fully qualified name separates the route type from the screen composable that shares its
    // simple name.
    composable<com.alnovex.ospace.app.courses.presentation.editfolder.navigation.EditFolderRoute> {
        // The screen composable, not the route class of this package
        EditFolderRoute(
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavHostController.navigateToEditFolder(editFolder: com.alnovex.ospace.app.courses.presentation.editfolder.navigation.EditFolderRoute) {
    navigate(editFolder)
}
