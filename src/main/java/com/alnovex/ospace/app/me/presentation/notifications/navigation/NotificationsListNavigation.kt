/*
 * Registers the notifications list as a full-width dialog destination in the navigation graph. It
 * can be reached by its typed route or by a deep link, and a helper opens it. The dialog body gets
 * its hosting window through the view's parent to turn off dimming, then shows the screen and
 * passes back navigation to the caller.
 */
package com.alnovex.ospace.app.me.presentation.notifications.navigation

import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navDeepLink
import androidx.navigation.compose.dialog
import com.alnovex.ospace.app.me.presentation.notifications.NotificationsListRoute as NotificationsListScreen

fun NavGraphBuilder.notificationListScreen(
    onNavigateBack: () -> Unit
) {
    // With usePlatformDefaultWidth set to false, the content sets its own width instead of taking
    // the platform's default dialog width.
    dialog<NotificationsListRoute>(
        dialogProperties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
        deepLinks = listOf(
            navDeepLink {
                // A URI that matches this pattern opens the same destination as the typed route.
                uriPattern = NOTIFICATIONS_PATH
            }
        )
    ) {
        val view = LocalView.current
        // The cast works only when the content view sits directly under a DialogWindowProvider;
        // otherwise it throws ClassCastException.
        val dialogWindow = view.parent as DialogWindowProvider
        // Keep the content behind the dialog undimmed
        dialogWindow.window.apply {
            setDimAmount(0f)
        }

        NotificationsListScreen(
            onNavigateBack = onNavigateBack
        )
    }
}

fun NavHostController.navigateToNotificationsList() {
    navigate(NotificationsListRoute)
}

private const val NOTIFICATIONS_PATH = "https://ospace.example/me/notifications"
