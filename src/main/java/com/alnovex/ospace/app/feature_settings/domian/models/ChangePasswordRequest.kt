/*
 * Holds the phone number, the current password and the new password entered twice.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

data class ChangePasswordRequest(
    val phoneNumber:String,
    val oldPassword : String,
    val newPassword : String,
    val repeatedPassword : String
)
