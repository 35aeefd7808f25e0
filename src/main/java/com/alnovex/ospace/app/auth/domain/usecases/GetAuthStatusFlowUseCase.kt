/*
 * Passes the repository's session status flow through unchanged. Whenever an emitted status is an
 * ended session, it signs out with that status before the value reaches the collector.
 */
package com.alnovex.ospace.app.auth.domain.usecases

import com.alnovex.ospace.app.auth.domain.models.SessionStatus
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

class GetAuthStatusFlowUseCase(
    private val authRepository: AuthRepository
) {
    operator fun invoke(): Flow<SessionStatus> {
        return authRepository.observeAuthStatus()
            .onEach { sessionStatus ->
                if (sessionStatus.isEndedSession()) {
                    authRepository.signOut(sessionStatus)
                }
            }
    }
}
