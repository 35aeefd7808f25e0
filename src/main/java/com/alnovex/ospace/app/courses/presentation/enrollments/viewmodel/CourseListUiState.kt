/*
 * Immutable snapshot of the course list screen, holding the user's avatar and roles, enrollments
 * split into active, invited and requested groups, per-course join and cancel progress, and
 * contact verification flags, plus values derived from them when it is built.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.viewmodel

import com.alnovex.ospace.app.common.presentation.uimodels.UserAvatarUi
import com.alnovex.ospace.app.courses.presentation.enrollments.uimodels.EnrollmentUi

data class CourseListUiState(
    val userAvatar: UserAvatarUi? = null,
    val isInstructor : Boolean = false,
    val isAllowedToCreateCourses : Boolean = false,

    val activeEnrollments : List<EnrollmentUi> = emptyList(),
    val invitationsEnrollments : List<EnrollmentUi> = emptyList(),
    val askedToJoinEnrollments : List<EnrollmentUi> = emptyList(),

    val joiningCourseIds : Set<String> = emptySet(),
    val cancelingCourseIds : Set<String> = emptySet(),

    val isEmailVerified : Boolean = false,
    val phoneNumber: String = "",
    val askForPhoneNumber: Boolean = false,
    val forcePhoneNumberVerification : Boolean = false,
    val isPhoneNumberVerified: Boolean = false,

    val isLoading : Boolean = false,
){

    /**
     * Member extension, usable only within this state's scope; true while the enrollment's course
     * id is in joiningCourseIds.
     */
    fun EnrollmentUi.isJoining() = this@CourseListUiState.joiningCourseIds.contains(element = this@isJoining.course.id)

    fun EnrollmentUi.isCancelling() = this@CourseListUiState.cancelingCourseIds.contains(element = this@isCancelling.course.id)

    /**
     * Computed at construction, so each copy recomputes it; true only when all three enrollment
     * lists are empty.
     */
    val showEmptyView = activeEnrollments.isEmpty() && invitationsEnrollments.isEmpty() && askedToJoinEnrollments.isEmpty()

    /**
     * Email verification is always required, but phone verification matters only when forced; for
     * example, verified email with forced verification and an unverified phone gives false.
     */
    val canInteractWithPendingEnrollments = isEmailVerified && !(forcePhoneNumberVerification && !isPhoneNumberVerified)
}
