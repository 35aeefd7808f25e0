/*
 * Serializable route object that names the sign-in destination in type-safe navigation.
 */
package com.alnovex.ospace.app.auth.presentation.signin.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SignIn
