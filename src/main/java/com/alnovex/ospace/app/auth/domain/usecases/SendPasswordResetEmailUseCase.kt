/*
 * Sends a password reset email only after two guards: the address must pass format validation, and
 * it must already belong to an account, which is read from the availability check failing. The
 * repository's failure is then narrowed to the reset-specific error set, so callers see
 * EmailNotValid, AccountNotExist, NoInternet or Unknown.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.models.errors.SendPasswordResetEmailError
import com.alnovex.ospace.app.auth.domain.models.errors.SendPasswordResetEmailError.AccountNotExist
import com.alnovex.ospace.app.auth.domain.models.errors.SendPasswordResetEmailError.EmailNotValid
import com.alnovex.ospace.app.auth.domain.models.errors.SendPasswordResetEmailError.NoInternet
import com.alnovex.ospace.app.auth.domain.models.errors.SendPasswordResetEmailError.Unknown
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.common.domain.models.errors.DataError
import com.alnovex.ospace.app.common.domain.usecases.IsEmailAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateEmailUseCase
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isError
import com.alnovex.ospace.app.common.domain.utils.isSuccess

class SendPasswordResetEmailUseCase(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val isEmailAvailableUseCase: IsEmailAvailableUseCase,
    private val authRepository: AuthRepository,
) {
    suspend operator fun invoke(email: String): Either<Unit, SendPasswordResetEmailError> {
        // Format is checked first, so a malformed address never reaches the availability check.
        if (validateEmailUseCase(email).isError()) return Either.Error(EmailNotValid)
        // A successful availability check means no account holds the address; any error from it,
        // not only a conflict, lets the request go on to the repository.
        if (isEmailAvailableUseCase(email).isSuccess()) return Either.Error(AccountNotExist)

        // Success passes through untouched; only a missing connection keeps its own case, and
        // every other data error becomes Unknown carrying its reason message.
        return authRepository.sendPasswordResetEmail(email).let { result ->
            when (result) {
                is Either.Success -> result
                is Either.Error -> Either.Error(
                    when (result.error) {
                        is DataError.NetworkError.NoInternet -> NoInternet
                        else -> Unknown(result.error.reasonMessage)
                    }
                )
            }
        }
    }
}
