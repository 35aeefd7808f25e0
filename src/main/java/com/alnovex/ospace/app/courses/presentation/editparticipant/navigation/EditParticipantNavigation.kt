/*
 * Wires the edit-participant screen into Compose navigation. The graph extension registers a
 * destination keyed by the route type, and the controller extension navigates by passing a filled
 * route instance.
 */
package com.alnovex.ospace.app.courses.presentation.editparticipant.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.EditParticipantRoute
import com.alnovex.ospace.app.courses.presentation.editparticipant.EditParticipantRoute as EditParticipantScreenRoute

fun NavGraphBuilder.editParticipantScreen(
    onNavigateBack: () -> Unit,
) {
    composable<EditParticipantRoute> {
        // Only the back callback reaches the screen here; the route's fields are not read in this
        // block.
        EditParticipantScreenRoute(
            onNavigateBack = onNavigateBack,
        )
    }
}

fun NavHostController.navigateToEditParticipant(editParticipant: EditParticipantRoute) {
    navigate(editParticipant)
}
