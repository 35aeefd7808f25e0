/*
 * Registers the ForgetPassword destination in a navigation graph, which shows ForgetPasswordRoute
 * with the given back callback. It also lets a controller open that screen by navigating to the
 * ForgetPassword object.
 */
package com.alnovex.ospace.app.auth.presentation.forgetpassword.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.alnovex.ospace.app.auth.presentation.forgetpassword.ForgetPasswordRoute

fun NavGraphBuilder.forgetPasswordScreen(
    onNavigateBack: () -> Unit
) = composable<ForgetPassword> {
    ForgetPasswordRoute(onNavigateBack = onNavigateBack)
}

fun NavHostController.navigateToForgetPassword() = navigate(ForgetPassword)
