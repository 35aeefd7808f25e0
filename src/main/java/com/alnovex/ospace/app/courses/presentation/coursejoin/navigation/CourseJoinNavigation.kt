/*
 * Registers the course join screen as a full-width dialog destination, opened either by
 * navigateToCourseJoin with an invite id or by an invite deep link. The destination's content
 * turns off background dimming before showing the screen, and passes both navigation callbacks
 * through to it.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.navigation

import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import androidx.navigation.navDeepLink
import androidx.navigation.NavHostController
import com.alnovex.ospace.app.courses.presentation.coursejoin.CourseJoinRoute as CourseJoinScreen

fun NavHostController.navigateToCourseJoin(inviteId: String) {
    navigate(CourseJoinRoute(inviteId))
}

fun NavGraphBuilder.courseJoinScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAuth: () -> Unit
) {
    dialog<CourseJoinRoute>(
        deepLinks = listOf(
            navDeepLink<CourseJoinRoute>(basePath = "https://courses.example/invites")
        ),
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Remove the background dimming behind the dialog window
        val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
        // The cast needs the view's parent to be the dialog window's provider, and throws
        // ClassCastException if it isn't.
        dialogWindowProvider.window.setDimAmount(0f)

        CourseJoinScreen(
            onNavigateBack = onNavigateBack,
            onNavigateToAuth = onNavigateToAuth
        )
    }
}
