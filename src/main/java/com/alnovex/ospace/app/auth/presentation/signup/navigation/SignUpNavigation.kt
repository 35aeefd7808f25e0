/*
 * Registers the sign-up destination in a navigation graph, showing SignUpRoute with the back and
 * courses callbacks the caller passes in, and gives NavController a helper that navigates there by
 * the SignUp route object.
 */
package com.alnovex.ospace.app.auth.presentation.signup.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.auth.presentation.signup.SignUpRoute

fun NavGraphBuilder.signUpScreen(
    onNavigateBack: () -> Unit,
    onNavigateToCourses: () -> Unit
) {
    composable<SignUp> {
        SignUpRoute(
            onNavigateBack = onNavigateBack,
            onNavigateToCourses = onNavigateToCourses
        )
    }
}

fun NavController.navigateToSignUp() {
    navigate(route = SignUp)
}
