/*
 * Declares the suspending authentication operations that the use cases call. Each one reports its
 * outcome as a Resource of Unit and returns no data, so callers can only tell success from
 * failure.
 */
package com.alnovex.ospace.app.feature_auth.domain.repository

import com.google.firebase.auth.PhoneAuthCredential
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.models.RegisterInfo
import com.alnovex.ospace.app.feature_auth.domain.models.ResetPasswordRequest
import com.alnovex.ospace.app.feature_settings.domian.models.ChangePasswordRequest

interface AuthRepository {

    /**
     * Besides the request data, a reset needs a Firebase PhoneAuthCredential for the same phone
     * number.
     */
    suspend fun resetPassword(
        resetPasswordRequest: ResetPasswordRequest,
        authCredential: PhoneAuthCredential
    ): Resource<Unit>

    suspend fun changePassword(resetPasswordData: ChangePasswordRequest): Resource<Unit>

    suspend fun login(phoneNumber: String, password: String): Resource<Unit>

    suspend fun register(registerInfo: RegisterInfo): Resource<Unit>

    /**
     * Takes no input, unlike login and register.
     */
    suspend fun authenticate(): Resource<Unit>


}
