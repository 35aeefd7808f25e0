/*
 * Type-safe navigation key for the change-password destination, carrying no arguments.
 */
package com.alnovex.ospace.app.me.presentation.changepassword.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data object ChangePasswordRoute
