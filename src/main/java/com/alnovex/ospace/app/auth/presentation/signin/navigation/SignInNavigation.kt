/*
 * Adds the sign-in destination to a navigation graph under the SignIn route. It passes the
 * caller's four navigation callbacks unchanged to SignInRoute, which decides when each one runs.
 */
package com.alnovex.ospace.app.auth.presentation.signin.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.auth.presentation.signin.SignInRoute

fun NavGraphBuilder.signInScreen(
    onNavigateToSignUp: () -> Unit,
    onNavigateToCourses: () -> Unit,
    onNavigateToForgetPassword: () -> Unit,
    onNavigateToChangeDevice: () -> Unit
) {
    // The SignIn type is the route, and no arguments are read from the back stack entry.
    composable<SignIn> {
        SignInRoute(
            onNavigateToSignUp = onNavigateToSignUp,
            onNavigateToForgetPassword = onNavigateToForgetPassword,
            onNavigateToCourses = onNavigateToCourses,
            onNavigateToChangeDevice = onNavigateToChangeDevice
        )
    }
}
