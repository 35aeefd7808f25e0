/*
 * Pairs a phone number with its verification code in a kotlinx-serializable data class.
 */
package com.alnovex.ospace.app.auth.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class VerifyPhoneNumberRequest(
    val phoneNumber: String,
    val verificationCode: String
)
