/*
 * Gives the argument-free navigation action from settings to authentication; only the companion
 * function can be used.
 */
package com.alnovex.ospace.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class GraphSettingsDirections private constructor() {
  companion object {
    public fun actionSettingsToAuthentication(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settings_to_authentication)
  }
}
