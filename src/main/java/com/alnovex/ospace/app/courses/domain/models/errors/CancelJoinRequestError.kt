/*
 * Failure outcomes for cancelling a join request; one detail-free case.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface CancelJoinRequestError {
    data object Unknown : CancelJoinRequestError
}
