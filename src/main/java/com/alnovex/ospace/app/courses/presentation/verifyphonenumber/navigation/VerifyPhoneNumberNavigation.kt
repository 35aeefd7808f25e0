/*
 * Adds the phone verification screen as a type-safe destination keyed by VerifyPhoneNumberRoute,
 * and navigates to it with a route instance.
 */
package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.courses.presentation.verifyphonenumber.VerifyPhoneNumberRoute as VerifyPhoneNumberScreenRoute

/**
 * The screen is imported under an alias because its name clashes with the route class.
 */
fun NavGraphBuilder.verifyPhoneNumberScreen(onNavigateBack: () -> Unit) =
    composable<VerifyPhoneNumberRoute> {
        VerifyPhoneNumberScreenRoute(onNavigateBack = onNavigateBack)
    }

fun NavHostController.navigateToVerifyPhoneNumber(route: VerifyPhoneNumberRoute) = navigate(route)
