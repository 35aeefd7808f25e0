/*
 * Adds the invite-participant screen to the navigation graph and provides the call that opens it.
 * Because the destination is keyed by the serializable InviteParticipant type, the courseId given
 * to navigateToInviteParticipant travels inside the route.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.inviteparticipant.InviteParticipantRoute

fun NavGraphBuilder.inviteParticipantScreen(
    onNavigateBack: () -> Unit
) {
    // Each offset lambda returns the full height it receives. The screen therefore slides in from
    // below and leaves downward, on both forward and back navigation.
    composable<InviteParticipant>(
        enterTransition = {
            slideInVertically(initialOffsetY = { it }) + fadeIn()
        },
        exitTransition = {
            slideOutVertically(targetOffsetY = { it }) + fadeOut()
        },
        popEnterTransition = {
            slideInVertically(initialOffsetY = { it }) + fadeIn()
        },
        popExitTransition = {
            slideOutVertically(targetOffsetY = { it }) + fadeOut()
        }
    ) {
        // Only the back callback is supplied here.
        InviteParticipantRoute(
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavHostController.navigateToInviteParticipant(courseId: String) = navigate(
    route = InviteParticipant(courseId = courseId)
)
