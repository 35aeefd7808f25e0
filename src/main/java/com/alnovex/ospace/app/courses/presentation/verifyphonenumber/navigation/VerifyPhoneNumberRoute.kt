package com.alnovex.ospace.app.courses.presentation.verifyphonenumber.navigation

import kotlinx.serialization.Serializable

/**
 * The number to verify; an empty one lets the user type it on the screen.
 */
@Serializable
data class VerifyPhoneNumberRoute(val phoneNumber: String)
