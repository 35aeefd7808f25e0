/*
 * Checks login input on the device before asking the repository to log in, and turns any exception
 * from the checks or from the call into Resource.Error. The phone number is checked before the
 * password, so a bad number is reported even when the password is also empty.
 */
package com.alnovex.ospace.app.feature_auth.domain.use_case

import com.alnovex.ospace.app.core.domain.models.Country
import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import com.alnovex.ospace.app.core.util.EmptyFieldException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.repository.AuthRepository

class LoginUseCase(private val authRepository: AuthRepository) {

    suspend operator fun invoke(
        phoneNumber: String,
        password: String,
        country: Country
    ): Resource<Unit> {
        return try {

            ValidationUtil.validatePhoneNumber(phoneNumber, country)

            validatePassword(password)

            // Reached only when both checks pass, and its Resource is returned as is.
            authRepository.login(phoneNumber = phoneNumber, password = password)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    private fun validatePassword(password: String) {
        // Only blank input fails: a password of spaces such as "   " throws.
        if (password.isBlank()) throw EmptyFieldException()
    }

}
