/*
 * Immutable holder for session id, uid, profile details and a new-user flag.
 */
package com.alnovex.ospace.app.auth.domain.models

data class AuthResult(
    val sessionId: String,
    val uid: String,
    val email: String,
    val fullName: String,
    val isNewUser: Boolean,
    val profilePicture: String
)
