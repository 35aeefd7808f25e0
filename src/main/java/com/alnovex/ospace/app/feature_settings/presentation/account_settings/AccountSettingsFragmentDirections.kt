/*
 * Exposes the settings graph's authentication action through this screen's own directions type by
 * delegating to GraphSettingsDirections.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings

import androidx.navigation.NavDirections
import com.alnovex.ospace.app.GraphSettingsDirections

class AccountSettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsToAuthentication(): NavDirections =
        GraphSettingsDirections.actionSettingsToAuthentication()
  }
}
