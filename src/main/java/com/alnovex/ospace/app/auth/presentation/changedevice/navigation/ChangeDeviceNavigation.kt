/*
 * Registers the change-device destination and gives the call that navigates to it. Both use the
 * ChangeDevice object as the route, so they must share it for the navigation to match.
 */
package com.alnovex.ospace.app.auth.presentation.changedevice.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

import com.alnovex.ospace.app.auth.presentation.changedevice.ChangeDeviceRoute

fun NavGraphBuilder.changeDeviceScreen(
    onNavigateBack: () -> Unit
) = composable<ChangeDevice> {
    ChangeDeviceRoute(
        onNavigateBack = onNavigateBack
    )
}

/**
 * Calls navigate with no builder options, so the destination is pushed on top of the current back
 * stack entry.
 */
fun NavHostController.navigateToChangeDevice() = navigate(ChangeDevice)
