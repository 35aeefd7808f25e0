/*
 * Holds the phone number, its country and the new password, typed twice, for a password reset.
 */
package com.alnovex.ospace.app.feature_auth.domain.models

import com.alnovex.ospace.app.core.domain.models.Country

data class ResetPasswordRequest(
    val country: Country,
    val phoneNumber: String,
    val password: String,
    val repeatedPassword: String
)
