/*
 * A serializable route object that identifies the change-device destination in type-safe
 * navigation.
 */
package com.alnovex.ospace.app.auth.presentation.changedevice.navigation

import kotlinx.serialization.Serializable

@Serializable
data object ChangeDevice
