/*
 * Checks the phone number of a reset request against its country. It returns Success when the
 * check throws nothing, and otherwise Error holding the exception.
 */
package com.alnovex.ospace.app.feature_auth.domain.use_case

import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.models.ResetPasswordRequest

class ValidateResetPasswordDataUseCase {

    operator fun invoke(resetPasswordRequest: ResetPasswordRequest): Resource<Unit> {
        return try {

            ValidationUtil.validatePhoneNumber(phoneNumber = resetPasswordRequest.phoneNumber, country = resetPasswordRequest.country)

            Resource.Success(Unit)

        } catch (e: Exception) {
            // Wraps the exception unchanged, so callers can tell failures apart by its type.
            Resource.Error(error = e)
        }
    }

}
