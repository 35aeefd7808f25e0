/*
 * Failure outcomes for accepting a course invitation; one detail-free case.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface AcceptCourseInvitationError {
    data object Unknown : AcceptCourseInvitationError
}
