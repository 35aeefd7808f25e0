/*
 * Serializable session pair whose fields default to empty strings; the no-argument instance is
 * what clearSession writes.
 */
package com.alnovex.ospace.app.auth.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class LocalUserSession(
    val uid: String = "",
    val sessionId: String = "",
)
