/*
 * Registers the new-file destination in a navigation graph and navigates to it with a CreateFile
 * route value.
 */
package com.alnovex.ospace.app.courses.presentation.createfile.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.createfile.CreateFileRoute

fun NavGraphBuilder.createFileScreen(
    onNavigateBack: () -> Unit
) {
    composable<CreateFile> {
        CreateFileRoute(
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavHostController.navigateToCreateFile(
    createFile: CreateFile
) {
    // Navigation serializes the route's three fields into the destination's arguments.
    navigate(createFile)
}
