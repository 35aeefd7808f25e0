/*
 * Sealed set of course list intents. Three carry a course id, for answering an invitation or
 * cancelling a join request. The other three concern email and phone verification, and the two
 * check intents carry a silent flag.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel

import androidx.compose.runtime.Stable

@Stable
sealed interface CourseListUiIntent {

    data class AcceptEnrollmentInvitation(val courseId: String): CourseListUiIntent

    data class RejectEnrollmentInvitation(val courseId: String): CourseListUiIntent

    data class CancelJoinRequest(val courseId: String): CourseListUiIntent

    data object ResendVerificationEmail: CourseListUiIntent

    data class IHaveVerifiedMyEmail(val silent: Boolean): CourseListUiIntent
    data class IHaveVerifiedMyPhoneNumber(val silent: Boolean): CourseListUiIntent

}
