/*
 * Four singleton states in a sealed hierarchy, so a when over them can be exhaustive.
 */
package com.alnovex.ospace.app.auth.domain.models

sealed interface AccountState {
    data object Unauthenticated : AccountState
    data object PasswordChangeRequired : AccountState
    data object EmailVerificationRequired : AccountState
    data object AccountDisabled : AccountState
}
