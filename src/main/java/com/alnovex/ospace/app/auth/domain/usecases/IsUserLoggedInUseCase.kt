/*
 * Reports whether a user is signed in by passing the question straight to the auth repository.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository

class IsUserLoggedInUseCase(
    private val authRepository: AuthRepository,
) {
    operator fun invoke() = authRepository.isUserLoggedIn()
}
