package com.alnovex.ospace.app.common.presentation.navigation

import androidx.navigation.NavHostController

/**
 * Navigates to the [WissenNavGraph.CoursesGraph] and clears the back stack.
 *
 * The [WissenNavGraph.AuthGraph] is popped inclusively, so it is no longer on the back stack.
 */
internal fun NavHostController.navigateToCourses() {
    // Popping AuthGraph inclusively means Back from the courses graph cannot return to the sign-in
    // screens.
    navigate(WissenNavGraph.CoursesGraph) {
        popUpTo(WissenNavGraph.AuthGraph) {
            inclusive = true
        }
    }
}

/**
 * Navigates to the [WissenNavGraph.AuthGraph].
 *
 * The whole back stack is cleared before the [WissenNavGraph.AuthGraph] is pushed.
 */
internal fun NavHostController.navigateToAuth() {
    // Inclusive pop of the root graph drops every entry, so Back cannot return to screens that
    // were shown before the new AuthGraph is pushed.
    navigate(WissenNavGraph.AuthGraph) {
        popUpTo(graph.id) {
            inclusive = true
        }
    }
}

/**
 * Navigates to the [WissenNavGraph.MeGraph] as a single-top destination.
 */
internal fun NavHostController.navigateToMe() {
    // Single-top stops repeated taps from stacking duplicate MeGraph entries.
    navigate(WissenNavGraph.MeGraph) {
        launchSingleTop = true
    }
}
