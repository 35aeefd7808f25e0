/*
 * Contract for the locally stored user session: a flow of the current session plus operations to
 * save and clear it.
 */
package com.alnovex.ospace.app.auth.domain.repositories.datasources

import com.alnovex.ospace.app.auth.domain.models.LocalUserSession
import kotlinx.coroutines.flow.Flow

interface LocalSessionManager {
    val sessionFlow: Flow<LocalUserSession>
    suspend fun saveSession(uid: String, sessionId: String)
    suspend fun clearSession()
}
