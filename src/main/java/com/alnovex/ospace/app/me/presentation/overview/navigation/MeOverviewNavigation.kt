/*
 * Registers the me overview destination in a navigation graph, keyed by the serializable route
 * type and reachable by a deep link built from the overview path, and passes all five navigation
 * callbacks unchanged to the screen composable.
 */
package com.alnovex.ospace.app.me.presentation.overview.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink

import com.alnovex.ospace.app.me.presentation.overview.MeOverviewRoute as MeOverviewScreen

private const val OVERVIEW_PATH = "me/overview"

fun NavGraphBuilder.meOverviewScreen(
    onNavigateBack: () -> Unit,
    onNavigateToDownloads: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    onNavigateToEditProfile: () -> Unit,
    onNavigateToNotifications: () -> Unit
) {
    composable<MeOverviewRoute>(
        deepLinks = listOf(
            navDeepLink {
                uriPattern = "https://app.example/$OVERVIEW_PATH"
            }
        )
    ) {
        MeOverviewScreen(
            onNavigateBack = onNavigateBack,
            onNavigateToDownloads = onNavigateToDownloads,
            onNavigateToEditProfile = onNavigateToEditProfile,
            onNavigateToChangePassword = onNavigateToChangePassword,
            onNavigateToNotifications = onNavigateToNotifications,
        )
    }
}
