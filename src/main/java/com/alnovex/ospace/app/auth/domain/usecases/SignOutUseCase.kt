package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Sign-out runs inside NonCancellable, so a caller leaving the screen cannot stop it partway.
 */
class SignOutUseCase(private val authRepository: AuthRepository) {

    // Sign-out must finish even if the calling scope is cancelled
    suspend operator fun invoke() {
        withContext(NonCancellable) {
            authRepository.signOut()
        }
    }
}
