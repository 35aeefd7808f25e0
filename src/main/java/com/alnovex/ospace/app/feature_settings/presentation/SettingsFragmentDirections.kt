/*
 * Builds the NavDirections that lead away from the settings screen. The private constructor leaves
 * only the companion functions. The first delegates to the graph-level GraphSettingsDirections
 * action. The others wrap a fragment-level action id in ActionOnlyNavDirections, which carries no
 * arguments, so these destinations receive nothing through navigation.
 */
package com.alnovex.ospace.app.feature_settings.presentation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alnovex.ospace.app.GraphSettingsDirections
import com.alnovex.ospace.app.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsToAuthentication(): NavDirections = GraphSettingsDirections.actionSettingsToAuthentication()

    fun actionSettingsFragmentToAccountSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_accountSettingsFragment)

    fun actionSettingsFragmentToPendingGroupsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_pendingGroupsFragment)

    fun actionSettingsFragmentToPlansUsageFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_plansUsageFragment)

    fun actionSettingsFragmentToUploadsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_uploadsFragment)
  }
}
