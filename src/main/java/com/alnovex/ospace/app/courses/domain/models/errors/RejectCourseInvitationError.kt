/*
 * The single failure for rejecting a course invitation is an unspecified case that carries no
 * detail.
 */
package com.alnovex.ospace.app.courses.domain.models.errors

sealed interface RejectCourseInvitationError {
    data object Unknown : RejectCourseInvitationError
}
