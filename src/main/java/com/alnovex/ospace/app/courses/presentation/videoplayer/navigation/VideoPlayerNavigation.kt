/*
 * Wires the video player into type-safe navigation: navigating with a route instance opens it, and
 * the route type registers its screen.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute

fun NavHostController.navigateToVideoPlayer(args: VideoPlayerRoute) {
    navigate(args)
}

fun NavGraphBuilder.videoPlayerScreen(onNavigateBack: () -> Unit) {
    composable<VideoPlayerRoute> {
        // Fully qualified, because the simple name here resolves to the route data class, not the
        // screen composable.
        com.alnovex.ospace.app.courses.presentation.videoplayer.VideoPlayerRoute(
            onNavigateBack = onNavigateBack
        )
    }
}
