/*
 * Sealed marker type for failures when loading enrollments; it declares no members itself.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface GetEnrollmentsError
