/*
 * Models what the register screen shows: idle, validated info ready for the next step, successful
 * registration, or an error message.
 */
package com.alnovex.ospace.app.feature_auth.presentation.register

import com.alnovex.ospace.app.feature_auth.domain.models.RegisterInfo

sealed class RegisterState{
    object Idle : RegisterState()
    data class ValidUserInfo(val registerInfo: RegisterInfo) : RegisterState()
    object RegisteredSuccessfully : RegisterState()
    data class Error(val message : String) : RegisterState()
}
