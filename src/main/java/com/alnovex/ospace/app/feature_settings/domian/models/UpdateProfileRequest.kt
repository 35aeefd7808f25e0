/*
 * Pairs a uid with the first and last name of a profile update.
 */
package com.alnovex.ospace.app.feature_settings.domian.models

data class UpdateProfileRequest(
    val uid : String,
    val firstName : String,
    val lastName : String
)
