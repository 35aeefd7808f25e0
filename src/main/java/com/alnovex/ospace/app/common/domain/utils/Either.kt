/*
 * Holds either a success value or an error. Because each variant uses Nothing for the other side,
 * covariance lets it stand in for any Either.
 */
package com.alnovex.ospace.app.common.domain.utils

sealed interface Either<out D, out E> {
    data class Success<out D>(val value: D) : Either<D, Nothing>
    data class Error<out E>(val error: E) : Either<Nothing, E>
}
