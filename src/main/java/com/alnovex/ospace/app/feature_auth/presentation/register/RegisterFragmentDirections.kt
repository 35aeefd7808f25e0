/*
 * Builds navigation directions out of the register screen. One action sends a verification id and
 * phone number to the authentication screen as Bundle string arguments. The other reuses the
 * graph-level action to the groups screen.
 */
package com.alnovex.ospace.app.feature_auth.presentation.register

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alnovex.ospace.app.GraphAuthenticationDirections
import com.alnovex.ospace.app.R

class RegisterFragmentDirections private constructor() {
    private data class ActionRegisterFragmentToAuthenticationFragment(
        val verificationId: String,
        val phoneNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_registerFragment_to_authenticationFragment

        /**
         * Builds a new Bundle on each read, with keys that must match the argument names the
         * destination reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("verificationId", this.verificationId)
            result.putString("phoneNumber", this.phoneNumber)
            return result
        }
    }

    companion object {
        fun actionRegisterFragmentToAuthenticationFragment(verificationId: String,
                phoneNumber: String): NavDirections =
                ActionRegisterFragmentToAuthenticationFragment(verificationId, phoneNumber)

        fun actionAuthenticationToGroups(): NavDirections =
                GraphAuthenticationDirections.actionAuthenticationToGroups()
    }
}
