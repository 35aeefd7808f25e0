/*
 * Builds the navigation directions for the reset-password screen. A private data class packs a
 * verification id and a phone number into an argument Bundle, and callers outside this class
 * obtain directions only through the companion's factory methods.
 */
package com.alnovex.ospace.app.feature_auth.presentation.reset_password

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.alnovex.ospace.app.GraphAuthenticationDirections
import com.alnovex.ospace.app.R

class ResetPasswordFragmentDirections private constructor() {
  private data class ActionForgetPasswordFragmentToAuthenticationFragment(
    public val verificationId: String,
    public val phoneNumber: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_forgetPasswordFragment_to_authenticationFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // These keys must match the argument names the destination reads. A new Bundle is built on
        // every access.
        result.putString("verificationId", this.verificationId)
        result.putString("phoneNumber", this.phoneNumber)
        return result
      }
  }

  public companion object {
    public fun actionForgetPasswordFragmentToAuthenticationFragment(verificationId: String,
        phoneNumber: String): NavDirections = ActionForgetPasswordFragmentToAuthenticationFragment(verificationId,
        phoneNumber)

    /**
     * Delegates to the graph-level action, so this screen reuses that shared route.
     */
    public fun actionAuthenticationToGroups(): NavDirections =
        GraphAuthenticationDirections.actionAuthenticationToGroups()
  }
}
