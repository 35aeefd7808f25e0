/*
 * Screen states the view model emits. Idle is the starting value and what validation falls back to
 * after each outcome.
 */
package com.alnovex.ospace.app.feature_auth.presentation.reset_password

import com.alnovex.ospace.app.feature_auth.domain.models.ResetPasswordRequest

sealed class ResetPasswordState {
    object Idle : ResetPasswordState()
    data class Error(val message: String) : ResetPasswordState()
    object ResetSuccessfully : ResetPasswordState()
    data class ValidResetPasswordInfo(val data: ResetPasswordRequest) : ResetPasswordState()
}
