/*
 * Stores one user session, a uid and a session id, as JSON in an app file through Jetpack
 * DataStore, and exposes it as a flow. saveSession replaces the whole stored value, and
 * clearSession overwrites it with a default-valued session. The flow emits the new value after
 * each completed write. The nested serializer converts between file bytes and LocalUserSession.
 */
package com.alnovex.ospace.app.auth.data.repositories.datasources

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import com.alnovex.ospace.app.auth.domain.models.LocalUserSession
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class DataStoreSessionManager(private val context: Context) : LocalSessionManager {
    /**
     * DataStore allows only one active instance per file in a process, so this manager should be
     * created once.
     */
    private val userSessionStore: DataStore<LocalUserSession> = DataStoreFactory.create(
        serializer = LocalUserSessionSerializer,
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = { context.dataStoreFile("user_session.json") }
    )

    override val sessionFlow: Flow<LocalUserSession>
        get() = userSessionStore.data

    override suspend fun saveSession(uid: String, sessionId: String) {
        // The transform ignores the current value, so each save fully replaces the previous
        // session.
        userSessionStore.updateData {
            LocalUserSession(
                uid = uid,
                sessionId = sessionId
            )
        }
    }

    override suspend fun clearSession() {
        userSessionStore.updateData {
            LocalUserSession()
        }
    }

    private object LocalUserSessionSerializer : Serializer<LocalUserSession> {
        /**
         * DataStore returns this when the file does not exist yet.
         */
        override val defaultValue: LocalUserSession = LocalUserSession()

        // Unparseable stored JSON falls back to an empty session.
        override suspend fun readFrom(input: InputStream): LocalUserSession {
            return try {
                Json.decodeFromString(
                    LocalUserSession.serializer(),
                    input.readBytes().decodeToString()
                )
            } catch (e: SerializationException) {
                defaultValue
            }
        }

        override suspend fun writeTo(t: LocalUserSession, output: OutputStream) {
            output.write(
                Json.encodeToString(LocalUserSession.serializer(), t).encodeToByteArray()
            )
        }
    }
}
