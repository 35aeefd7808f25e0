/*
 * Gives typed NavDirections for the login screen's exits. Two of them are screen-local actions
 * wrapped without arguments. The move to groups is taken from the authentication graph's shared
 * directions.
 */
package com.alnovex.ospace.app.feature_auth.presentation.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alnovex.ospace.app.GraphAuthenticationDirections
import com.alnovex.ospace.app.R

class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginFragmentToRegisterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment)

    fun actionLoginFragmentToForgetPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_forgetPasswordFragment)

    /**
     * Delegates instead of building its own action, so it always uses the graph-level action ID.
     */
    fun actionAuthenticationToGroups(): NavDirections =
        GraphAuthenticationDirections.actionAuthenticationToGroups()
  }
}
