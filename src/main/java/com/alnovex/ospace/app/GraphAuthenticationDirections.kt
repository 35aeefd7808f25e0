/*
 * Gives the argument-free navigation action from authentication to groups; the private constructor
 * means only the companion function is used.
 */
package com.alnovex.ospace.app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class GraphAuthenticationDirections private constructor() {
  companion object {
    public fun actionAuthenticationToGroups(): NavDirections =
        ActionOnlyNavDirections(R.id.action_authentication_to_groups)
  }
}
