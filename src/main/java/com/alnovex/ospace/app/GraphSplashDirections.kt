/*
 * Gives the two argument-free navigation actions that leave the splash screen, one to
 * authentication and one to groups.
 */
package com.alnovex.ospace.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class GraphSplashDirections private constructor() {
  companion object {
    public fun actionSplashToAuthentication(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splash_to_authentication)

    public fun actionSplashToGroups(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_groups)
  }
}
