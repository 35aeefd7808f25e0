package com.alnovex.ospace.app.common.presentation.navigation

import kotlinx.serialization.Serializable

/**
 * Each route is a serializable object, so it works as a type-safe navigation destination with no
 * arguments.
 */
sealed interface WissenNavGraph {
    /**
     * Represents the authentication flow in the navigation graph.
     */
    @Serializable
    data object AuthGraph : WissenNavGraph

    /**
     * The "me" tab graph.
     */
    @Serializable
    data object MeGraph : WissenNavGraph

    /**
     * The "Courses" tab graph.
     */
    @Serializable
    data object CoursesGraph : WissenNavGraph
}
