/*
 * Lists the ways a username can fail validation. InvalidLength carries the minimum and maximum
 * lengths it was checked against.
 */
package com.alnovex.ospace.app.common.domain.models.errors

sealed interface ValidateUsernameError {

    data object IsEmpty : ValidateUsernameError

    data class InvalidLength(val minLength: Int, val maxLength: Int) : ValidateUsernameError

    data object InvalidFormat : ValidateUsernameError

}
