/*
 * Sealed set of user intents for the overview screen; SignOut carries no data.
 */
package com.alnovex.ospace.app.me.presentation.overview.viewmodel

sealed interface MeOverviewUiIntent {
    data object SignOut : MeOverviewUiIntent
}
