/*
 * Closed set of sign-in failures, covering account lookup, password and input-format checks,
 * device authorization, bans, token expiry and connectivity.
 */
package com.alnovex.ospace.app.auth.domain.models.errors

sealed interface SignInError {
    data object EmailIsAlreadyInUse : SignInError
    data object OtherDevicesAreAuthorized : SignInError
    data object DeviceNotAuthorized : SignInError
    data object PhoneNumberNotExist : SignInError
    data object EmailNotExist : SignInError
    data object WrongPassword : SignInError
    data object EmailIsNotValid : SignInError
    data object PhoneNumberIsNotValid : SignInError
    data object AccountIsBanned : SignInError
    data object ExpiredToken : SignInError
    data object NoInternet : SignInError
    /**
     * Unlike every other case in this interface, this one holds a message string.
     */
    data class Unknown(val message: String) : SignInError
}
