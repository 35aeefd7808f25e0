/*
 * Marker for user actions the notifications screen sends to onIntent; it declares no variants.
 */
package com.alnovex.ospace.app.me.presentation.notifications.viewmodel

sealed interface NotificationsListUiIntent
