/*
 * Closed set of failures for an account lookup by identifier, with separate invalid-format and
 * not-found cases for email, username and phone number.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface GetAccountByIdentifierError {
    data object NoInternet: GetAccountByIdentifierError
    data object InvalidIdentifier: GetAccountByIdentifierError
    data object InvalidEmail: GetAccountByIdentifierError
    data object InvalidUsername: GetAccountByIdentifierError
    data object InvalidPhoneNumber: GetAccountByIdentifierError
    data object EmailNotFound: GetAccountByIdentifierError
    data object UsernameNotFound: GetAccountByIdentifierError
    data object PhoneNumberNotFound: GetAccountByIdentifierError
    /**
     * Sole case carrying a payload: a free-text message.
     */
    data class Unknown(val message: String): GetAccountByIdentifierError
}
