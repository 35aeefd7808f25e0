/*
 * Serializable, type-safe navigation destination for the forgotten-password screen.
 */
package com.alnovex.ospace.app.auth.presentation.forgetpassword.navigation

import kotlinx.serialization.Serializable

@Serializable
data object ForgetPassword
