/*
 * Registers the folder-creation destination in a navigation graph and adds a helper that navigates
 * to it using a CreateFolder route value.
 */
package com.alnovex.ospace.app.courses.presentation.createfolder.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.createfolder.CreateFolderRoute

fun NavGraphBuilder.createFolderScreen(onNavigateBack: () -> Unit) {
    composable<CreateFolder> {
        CreateFolderRoute(onNavigateBack = onNavigateBack)
    }
}

fun NavHostController.navigateToCreateFolder(createFolder: CreateFolder) {
    // Passing the object relies on CreateFolder being @Serializable so courseId and parentFolderId
    // are encoded into the route.
    navigate(route = createFolder)
}
