/*
 * Requests the view sends to the reset-password view model: validate the entered request, or
 * perform the reset.
 */
package com.alnovex.ospace.app.feature_auth.presentation.reset_password

import com.alnovex.ospace.app.feature_auth.domain.models.ResetPasswordRequest

sealed class ResetPasswordIntent {
    data class ValidateResetPasswordData(val data: ResetPasswordRequest) : ResetPasswordIntent()
    data class ResetPassword(val data: ResetPasswordRequest) : ResetPasswordIntent()
}
