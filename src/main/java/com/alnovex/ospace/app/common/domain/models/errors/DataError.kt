/*
 * Models the failures the data layer reports as a sealed hierarchy, so callers can match every
 * case in a when. Network failures carry a reasonMessage for display or logging. It defaults to
 * the case's toString and is overridden where a message is at hand. fromThrowable turns a raw
 * exception into one of these cases. Local failures stand apart from network ones.
 */
package com.alnovex.ospace.app.common.domain.models.errors

import com.google.firebase.FirebaseNetworkException

/**
 * Errors of the data layer. AuthError is a NetworkError too: the auth data source answers with it
 * where the repositories declare NetworkError.
 */
sealed interface DataError {
    sealed interface NetworkError : DataError {
        /**
         * For a data object, toString gives the bare name, so NotFound.reasonMessage is
         * "NotFound".
         */
        val reasonMessage: String get() = toString()

        data object NotFound : NetworkError
        data object NoInternet : NetworkError
        data object Conflict : NetworkError
        data class ServerError(val serverMessage: String) : NetworkError {
            override val reasonMessage: String get() = serverMessage
        }

        /**
         * When the exception has no message, the class's simple name is used instead; an anonymous
         * class has none, so the message becomes an empty string.
         */
        companion object {
            /**
             * A failed connection gives NoInternet; any other failure is a ServerError with its
             * message.
             */
            fun fromThrowable(throwable: Throwable): NetworkError = when (throwable) {
                is FirebaseNetworkException -> NoInternet
                else -> ServerError(throwable.message ?: throwable::class.simpleName.orEmpty())
            }
        }
    }

    sealed interface AuthError : NetworkError {
        data object UserDisabled : AuthError
        data object UserNotFound : AuthError
        data object InvalidCredentials : AuthError
        data object EmailAlreadyExists : AuthError
        data object WeakPassword : AuthError
        data object DeviceNotAuthorized : AuthError
        data object OtherDevicesAreAuthorized : AuthError
        data object CredentialMalformedOrExpired : AuthError
        data object PhoneVerificationCodeNotFound : AuthError
        data object PhoneVerificationCodeIncorrect : AuthError
        data object PhoneVerificationChatRequired : AuthError
        data class Unknown(val cause: Throwable? = null) : AuthError {
            /**
             * With no cause, or a cause without a message, the reason is the literal text Unknown.
             */
            override val reasonMessage: String get() = cause?.message ?: "Unknown"
        }
    }

    sealed interface LocalError : DataError {
        data object FileNotFound : LocalError
    }
}
