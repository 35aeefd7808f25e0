/*
 * Serializable object used as the type-safe route key for the sign-up destination.
 */
package com.alnovex.ospace.app.auth.presentation.signup.navigation

import kotlinx.serialization.Serializable

@Serializable
data object SignUp
