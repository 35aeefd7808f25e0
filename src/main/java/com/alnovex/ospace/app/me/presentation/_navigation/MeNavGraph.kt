package com.alnovex.ospace.app.me.presentation._navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import androidx.navigation.navDeepLink

import com.alnovex.ospace.app.common.presentation.navigation.WissenNavGraph
import com.alnovex.ospace.app.common.presentation.utils.showNotSupportedToast
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.navigateToVideoPlayer
import com.alnovex.ospace.app.me.presentation.changepassword.navigation.changePasswordScreen
import com.alnovex.ospace.app.me.presentation.changepassword.navigation.navigateToChangePassword
import com.alnovex.ospace.app.me.presentation.downloads.navigation.downloadsScreen
import com.alnovex.ospace.app.me.presentation.downloads.navigation.navigateToDownloads
import com.alnovex.ospace.app.me.presentation.notifications.navigation.navigateToNotificationsList
import com.alnovex.ospace.app.me.presentation.notifications.navigation.notificationListScreen
import com.alnovex.ospace.app.me.presentation.overview.navigation.MeOverviewRoute
import com.alnovex.ospace.app.me.presentation.overview.navigation.meOverviewScreen

fun NavGraphBuilder.meNavGraph(navController: NavHostController) {
    // Nested graph under the type-safe MeGraph route, with MeOverviewRoute as its start
    // destination; an incoming link matching ME_PATH opens this graph at that start destination.
    navigation<WissenNavGraph.MeGraph>(
        startDestination = MeOverviewRoute,
        deepLinks = listOf(navDeepLink { uriPattern = "$ME_PATH" }),
    ) {
        // Every back callback in this graph calls navigateUp, so leaving a screen follows the back
        // stack rather than a fixed target. Edit profile has no destination here and only shows a
        // not-supported toast.
        meOverviewScreen(
            onNavigateBack = {
                navController.navigateUp()
            },
            onNavigateToDownloads = {
                navController.navigateToDownloads()
            },
            onNavigateToChangePassword = {
                navController.navigateToChangePassword()
            },
            onNavigateToEditProfile = {
                navController.context.showNotSupportedToast()
            },
            onNavigateToNotifications = {
                navController.navigateToNotificationsList()
            },
        )

        // The route built from a downloaded item is passed straight to the video player, which
        // lives in the courses feature outside this graph.
        downloadsScreen(
            onNavigateBack = {
                navController.navigateUp()
            },
            onNavigateToVideoPlayer = { route ->
                navController.navigateToVideoPlayer(route)
            },
        )

        changePasswordScreen(
            onNavigateBack = {
                navController.navigateUp()
            },
        )

        notificationListScreen(
            onNavigateBack = {
                navController.navigateUp()
            }
        )
    }
}

/**
 * Deep link URI pattern for the graph. It has no placeholders, so only this exact path matches.
 */
private const val ME_PATH = "https://learning-portal.example/me"
