package com.alnovex.ospace.app.courses.presentation.participants.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.courses.presentation.editparticipant.navigation.EditParticipantRoute
import com.alnovex.ospace.app.courses.presentation.participants.navigation.CourseParticipantsRoute

fun NavGraphBuilder.courseParticipantsScreen(
    onNavigateBack: () -> Unit,
    onNavigateToEditParticipant: (EditParticipantRoute) -> Unit,
    onNavigateToAddParticipant: (String) -> Unit
) {
    // Type-safe route: the destination's arguments come from the serialized
    // CourseParticipantsRoute fields.
    composable<CourseParticipantsRoute> {
        // With these lambda arguments this resolves to a screen function sharing the route's name,
        // not the two-String data class constructor.
        CourseParticipantsRoute(
            onNavigateBack = onNavigateBack,
            onNavigateToEditParticipant = onNavigateToEditParticipant,
            onNavigateToAddParticipant = onNavigateToAddParticipant
        )
    }
}

fun NavHostController.navigateToCourseParticipants(args: CourseParticipantsRoute){
    navigate(args)
}
