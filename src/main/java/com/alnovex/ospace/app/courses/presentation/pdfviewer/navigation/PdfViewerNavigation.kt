/*
 * Registers a destination keyed by the PdfViewerRoute type and adds a helper that navigates to it
 * with a route instance.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.pdfViewerScreen(
    onNavigateBack: () -> Unit,
) {
    composable<PdfViewerRoute> {
        // The full name is needed because the bare name here means the route class in this
        // package.
        com.alnovex.ospace.app.courses.presentation.pdfviewer.PdfViewerRoute(onNavigateBack = onNavigateBack)
    }
}

fun NavHostController.navigateToPdfViewer(args: PdfViewerRoute) {
    navigate(args)
}
