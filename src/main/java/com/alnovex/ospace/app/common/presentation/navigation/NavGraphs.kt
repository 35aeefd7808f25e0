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
 * The back stack is popped up to, but not including, the [WissenNavGraph.AuthGraph].
 */
internal fun NavHostController.navigateToAuth() {
    // Non-inclusive pop keeps an existing AuthGraph entry and drops whatever sits above it before
    // the new one is pushed.
    navigate(WissenNavGraph.AuthGraph) {
        popUpTo(WissenNavGraph.AuthGraph) {
            inclusive = false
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
