/*
 * Builds the authentication navigation graph, with sign-in as its start destination, and wires
 * each screen's callbacks to one shared NavHostController. Forward callbacks use each screen
 * package's navigateTo helpers. Back callbacks call navigateUp, so they return to whichever screen
 * opened them.
 */
package com.alnovex.ospace.app.auth.presentation._navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation

import com.alnovex.ospace.app.auth.presentation.changedevice.navigation.changeDeviceScreen
import com.alnovex.ospace.app.auth.presentation.changedevice.navigation.navigateToChangeDevice
import com.alnovex.ospace.app.auth.presentation.forgetpassword.navigation.forgetPasswordScreen
import com.alnovex.ospace.app.auth.presentation.forgetpassword.navigation.navigateToForgetPassword
import com.alnovex.ospace.app.auth.presentation.signin.navigation.SignIn
import com.alnovex.ospace.app.auth.presentation.signin.navigation.signInScreen
import com.alnovex.ospace.app.auth.presentation.signup.navigation.navigateToSignUp
import com.alnovex.ospace.app.auth.presentation.signup.navigation.signUpScreen
import com.alnovex.ospace.app.common.presentation.navigation.WissenNavGraph
import com.alnovex.ospace.app.common.presentation.navigation.navigateToCourses

fun NavGraphBuilder.authGraph(navController: NavHostController) {
    // The graph is keyed by WissenNavGraph.AuthGraph, so navigating to that route enters at
    // SignIn.
    navigation<WissenNavGraph.AuthGraph>(startDestination = SignIn) {
        // After sign-in, navigation goes to courses and the auth graph leaves the back stack.
        signInScreen(
            onNavigateToSignUp = { navController.navigateToSignUp() },
            onNavigateToCourses = { navController.navigateToCourses() },
            onNavigateToForgetPassword = { navController.navigateToForgetPassword() },
            onNavigateToChangeDevice = { navController.navigateToChangeDevice() }
        )
        // Sign-up can also go straight to courses, as sign-in does.
        signUpScreen(
            onNavigateBack = { navController.navigateUp() },
            onNavigateToCourses = { navController.navigateToCourses() }
        )
        // Forget-password has no forward target and can only go back.
        forgetPasswordScreen(
            onNavigateBack = { navController.navigateUp() }
        )
        // Reached from sign-in's device error.
        changeDeviceScreen(
            onNavigateBack = { navController.navigateUp() }
        )
    }
}
