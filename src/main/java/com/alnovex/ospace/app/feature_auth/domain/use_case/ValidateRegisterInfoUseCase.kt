/*
 * Validates sign-up input without calling any repository. The first check that throws becomes
 * Resource.Error, and Success is returned only when all of them pass. The checks run in order:
 * phone number, first name, password rules, then the match, so only the earliest fault is
 * reported.
 */
package com.alnovex.ospace.app.feature_auth.domain.use_case

import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import com.alnovex.ospace.app.core.util.MatchedPasswordException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_auth.domain.models.RegisterInfo

class ValidateRegisterInfoUseCase {

    operator fun invoke(registerInfo: RegisterInfo): Resource<Unit> {

        return try {

            ValidationUtil.validatePhoneNumber(registerInfo.phoneNumber, registerInfo.country)

            ValidationUtil.validateUsername(registerInfo.firstName)

            ValidationUtil.validatePassword(registerInfo.password)

            checkForPasswordMatch(
                password = registerInfo.password,
                repeatedPassword = registerInfo.repeatedPassword
            )

            Resource.Success(Unit)

        } catch (e: Exception) {

            Resource.Error(e)
        }
    }

    private fun checkForPasswordMatch(password: String, repeatedPassword: String) {
        // Exact, case-sensitive comparison, so "Abc1" and "abc1" throw.
        if (password != repeatedPassword) throw MatchedPasswordException()
    }

}
