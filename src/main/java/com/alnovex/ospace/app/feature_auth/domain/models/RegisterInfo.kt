/*
 * Holds sign-up input; repeatedPassword lets validation check that the user typed the password
 * twice the same.
 */
package com.alnovex.ospace.app.feature_auth.domain.models

import com.alnovex.ospace.app.core.domain.models.Country

data class RegisterInfo(
    val country: Country,
    val phoneNumber: String,
    val firstName: String,
    val lastName: String,
    val password: String,
    val repeatedPassword: String
)
