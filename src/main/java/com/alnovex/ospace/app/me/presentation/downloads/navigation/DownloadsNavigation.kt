/*
 * Adds the downloads screen to a navigation graph keyed by the serializable DownloadsRoute object,
 * passes it the back and video-player callbacks, and lets a controller navigate there.
 */
package com.alnovex.ospace.app.me.presentation.downloads.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute
import com.alnovex.ospace.app.me.presentation.downloads.DownloadsRoute as DownloadsScreen

fun NavGraphBuilder.downloadsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToVideoPlayer: (VideoPlayerRoute) -> Unit,
) {
    composable<DownloadsRoute> {
        // The screen composable is imported under an alias so it does not clash with the
        // DownloadsRoute route object.
        DownloadsScreen(
            onNavigateBack = onNavigateBack,
            onNavigateToVideoPlayer = onNavigateToVideoPlayer,
        )
    }
}

fun NavHostController.navigateToDownloads() {
    navigate(DownloadsRoute)
}
