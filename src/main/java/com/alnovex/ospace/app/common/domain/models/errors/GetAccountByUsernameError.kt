/*
 * Failures of a username account lookup; here Unknown is a plain object with no message.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface GetAccountByUsernameError {
    data object NoInternet: GetAccountByUsernameError
    data object InvalidUsername: GetAccountByUsernameError
    data object Unknown: GetAccountByUsernameError
}
