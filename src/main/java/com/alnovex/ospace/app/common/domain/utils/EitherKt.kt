/*
 * Provides extension functions that transform, inspect and unwrap Either results, so callers can
 * chain work on the success value while an Error passes through untouched. Some functions rebuild
 * only one side, some collapse both sides into a plain value, and some run a side effect and
 * return the same instance. Most are inline, so their lambdas may return from the calling
 * function. The Flow helper joins a stream of inner flows or errors into a single stream.
 */
package com.alnovex.ospace.app.common.domain.utils

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalContracts::class)
fun <D, E> Either<D, E>.isSuccess(): Boolean {
    // The contract lets the compiler smart-cast after the check. For example, once `if
    // (r.isSuccess())` passes, `r.value` is accessible with no cast.
    contract {
        returns(true) implies (this@isSuccess is Either.Success<*>)
        returns(false) implies (this@isSuccess is Either.Error<*>)
    }
    return this is Either.Success<*>
}

@OptIn(ExperimentalContracts::class)
fun <D, E> Either<D, E>.isError(): Boolean {
    contract {
        returns(true) implies (this@isError is Either.Error<*>)
        returns(false) implies (this@isError is Either.Success<*>)
    }
    return this is Either.Error<*>
}

inline fun <D, E, R> Either<D, E>.map(transform: (D) -> R): Either<R, E> {
    // An Error is returned as the same instance, with no copy. This type-checks because Error's
    // success type is Nothing.
    return when (this) {
        is Either.Success -> Either.Success(transform(value))
        is Either.Error -> this
    }
}

inline fun <D, E, R> Either<D, E>.flatMap(transform: (D) -> Either<R, E>): Either<R, E> {
    return when (this) {
        is Either.Success -> transform(value)
        is Either.Error -> this
    }
}

/**
 * Success(Success(x)) becomes Success(x). Both Success(Error(e)) and Error(e) become Error(e).
 */
fun <D, E> Either<Either<D, E>, E>.flatten(): Either<D, E> {
    return flatMap { it }
}

inline fun <D, E, F> Either<D, E>.mapError(transform: (E) -> F): Either<D, F> {
    return when (this) {
        is Either.Success -> this
        is Either.Error -> Either.Error(transform(error))
    }
}

/**
 * Every Error is turned into a Success, so the result is always a Success even though the declared
 * type keeps E.
 */
inline fun <D, E> Either<D, E>.recover(transform: (E) -> D): Either<D, E> {
    return when (this) {
        is Either.Success -> this
        is Either.Error -> Either.Success(transform(error))
    }
}

/**
 * The action runs only on a Success, and the same instance is returned so the call can sit in the
 * middle of a chain.
 */
inline fun <D, E> Either<D, E>.peek(action: (D) -> Unit): Either<D, E> {
    if (this is Either.Success) action(value)
    return this
}

inline fun <D, E> Either<D, E>.peekError(action: (E) -> Unit): Either<D, E> {
    if (this is Either.Error) action(error)
    return this
}

inline fun <D, E> Either<D, E>.orElse(defaultValue: () -> D): D {
    return when (this) {
        is Either.Success -> value
        is Either.Error -> defaultValue()
    }
}

/**
 * A Success that holds null also yields null, so when D is nullable, null alone cannot tell the
 * two cases apart.
 */
fun <D, E> Either<D, E>.orNull(): D? {
    return when (this) {
        is Either.Success -> value
        is Either.Error -> null
    }
}

inline fun <D, E, R> Either<D, E>.fold(onSuccess: (D) -> R, onError: (E) -> R): R {
    return when (this) {
        is Either.Success -> onSuccess(value)
        is Either.Error -> onError(error)
    }
}

inline fun <D, E> Either<D, E>.consume(onSuccess: (D) -> Unit, onError: (E) -> Unit) {
    when (this) {
        is Either.Success -> onSuccess(value)
        is Either.Error -> onError(error)
    }
}

@OptIn(ExperimentalCoroutinesApi::class)
fun <D, E> Flow<Either<Flow<Either<D, E>>, E>>.flattenFlow(): Flow<Either<D, E>> {
    // Each new outer value cancels collection of the previous inner flow, so only values from the
    // latest inner flow are emitted. An outer Error is emitted once.
    return transformLatest { either ->
        when (either) {
            is Either.Success -> emitAll(either.value)
            is Either.Error -> emit(Either.Error(either.error))
        }
    }
}
