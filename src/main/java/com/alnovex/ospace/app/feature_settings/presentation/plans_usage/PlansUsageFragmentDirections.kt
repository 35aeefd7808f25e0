/*
 * Gives this screen its route to authentication by delegating to the settings graph's directions;
 * the private constructor leaves only the companion function.
 */
package com.alnovex.ospace.app.feature_settings.presentation.plans_usage

import androidx.navigation.NavDirections
import com.alnovex.ospace.app.GraphSettingsDirections

class PlansUsageFragmentDirections private constructor() {
  companion object {
    fun actionSettingsToAuthentication(): NavDirections =
        GraphSettingsDirections.actionSettingsToAuthentication()
  }
}
