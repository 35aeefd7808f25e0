/*
 * Serializable marker object that names the me overview destination for type-safe navigation.
 */
package com.alnovex.ospace.app.me.presentation.overview.navigation

import kotlinx.serialization.Serializable

@Serializable
data object MeOverviewRoute
