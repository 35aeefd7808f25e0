/*
 * Session lifecycle states, where several ended variants share one name prefix.
 */
package com.alnovex.ospace.app.auth.domain.models

enum class SessionStatus {
    Active,
    Ended,
    Suspended,
    Unknown,
    EndedByNewLogin,
    EndedByOtherDevice,
    EndedByEmulatorDetected;

    fun isEndedSession(): Boolean {
        // Matching is by name, so Ended and the three EndedBy constants return true, and renaming
        // a constant changes the result.
        return name.startsWith("Ended")
    }
}
