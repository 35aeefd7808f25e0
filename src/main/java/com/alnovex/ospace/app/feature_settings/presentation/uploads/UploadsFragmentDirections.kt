/*
 * Exposes the settings graph's authentication action under this fragment's name; the private
 * constructor prevents instances.
 */
package com.alnovex.ospace.app.feature_settings.presentation.uploads

import androidx.navigation.NavDirections

import com.alnovex.ospace.app.GraphSettingsDirections

class UploadsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsToAuthentication(): NavDirections = GraphSettingsDirections.actionSettingsToAuthentication()
  }
}
