/*
 * Serializable object used as the type-safe navigation route for the notifications dialog.
 */
package com.alnovex.ospace.app.me.presentation.notifications.navigation

import kotlinx.serialization.Serializable

@Serializable
data object NotificationsListRoute
