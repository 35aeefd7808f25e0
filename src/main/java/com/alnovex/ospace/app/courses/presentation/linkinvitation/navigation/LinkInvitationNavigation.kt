package com.alnovex.ospace.app.courses.presentation.linkinvitation.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.linkinvitation.LinkInvitationRoute as LinkInvitationScreenRoute

fun NavGraphBuilder.courseLinkInvitationScreen(
    onNavigateBack: () -> Unit
) {
    // Type-safe destination: the route class must stay @Serializable so its courseId can be
    // carried as a navigation argument.
    composable<LinkInvitationRoute> { navBackStackEntry ->
        // The screen composable shares its name with the route class of this package, so it is
        // imported under an alias
        LinkInvitationScreenRoute(
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavHostController.navigateToLinkInvitation(
    courseId: String
) {
    // Passes courseId inside the route object, so the destination can read it back from the back
    // stack entry.
    navigate(LinkInvitationRoute(courseId=courseId))
}
