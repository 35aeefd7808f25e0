/*
 * Defines the two requests the register screen sends to its view model, each carrying the entered
 * registration info.
 */
package com.alnovex.ospace.app.feature_auth.presentation.register

import com.alnovex.ospace.app.feature_auth.domain.models.RegisterInfo

sealed class RegisterIntent{
    data class ValidateUserInfo(val registerInfo: RegisterInfo) : RegisterIntent()
    data class RegisterUser(val registerInfo: RegisterInfo) : RegisterIntent()
}
