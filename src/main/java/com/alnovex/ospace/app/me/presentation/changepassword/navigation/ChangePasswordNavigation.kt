/*
 * Registers the change-password destination in a navigation graph and lets a host controller open
 * it through its serializable route object.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.me.presentation.changepassword.ChangePasswordRoute as ChangePasswordScreen

fun NavGraphBuilder.changePasswordScreen(
    onNavigateBack: () -> Unit,
) {
    composable<ChangePasswordRoute> {
        // The screen composable is imported under an alias because its real name clashes with this
        // package's route object.
        ChangePasswordScreen(
            onNavigateBack = onNavigateBack,
        )
    }
}

fun NavHostController.navigateToChangePassword() {
    navigate(route = ChangePasswordRoute)
}
