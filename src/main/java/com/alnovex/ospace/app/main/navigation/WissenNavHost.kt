/*
 * Composable that hosts the app's navigation, starting at AuthGraph unless a caller passes another
 * graph. The auth, courses and me graph builders all receive the same controller, so each can
 * navigate across graphs.
 */
package com.alnovex.ospace.app.main.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.alnovex.ospace.app.auth.presentation._navigation.authGraph
import com.alnovex.ospace.app.common.presentation.navigation.WissenNavGraph
import com.alnovex.ospace.app.courses.presentation._navigation.coursesNavGraph
import com.alnovex.ospace.app.me.presentation._navigation.meNavGraph

@Composable
fun WissenNavigationHost(
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    graph: WissenNavGraph = WissenNavGraph.AuthGraph
) {
    NavHost(
        navController = controller,
        startDestination = graph,
        modifier = modifier
    ) {
        authGraph(controller)
        coursesNavGraph(controller)
        meNavGraph(controller)
    }
}
