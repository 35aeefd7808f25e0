/*
 * Registers the course participants destination in a navigation graph and gives a helper to open
 * it. The graph extension passes its three callbacks straight into the screen composable. The
 * controller extension sends a route instance whose courseId and courseInstructorUid become the
 * destination's typed arguments.
 */
package com.alnovex.ospace.app.courses.presentation.participants.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.EditParticipantRoute
import com.alnovex.ospace.app.courses.presentation.participants.navigation.CourseParticipantsRoute
import com.alnovex.ospace.app.courses.presentation.participants.CourseParticipantsRoute as CourseParticipantsScreenRoute

fun NavGraphBuilder.courseParticipantsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToEditParticipant: (EditParticipantRoute) -> Unit,
    onNavigateToAddParticipant: (String) -> Unit
) {
    // Keying the destination on the serializable route type means any navigate call given a
    // CourseParticipantsRoute lands on this screen.
    composable<CourseParticipantsRoute> {
        // The screen function shares the route's name, so it is imported under an alias.
        CourseParticipantsScreenRoute(
            onNavigateBack = onNavigateBack,
            onNavigateToEditParticipant = onNavigateToEditParticipant,
            onNavigateToAddParticipant = onNavigateToAddParticipant
        )
    }
}

/**
 * Call only after courseParticipantsScreen is registered in the host's graph.
 */
fun NavHostController.navigateToCourseParticipants(args: CourseParticipantsRoute){
    navigate(args)
}
