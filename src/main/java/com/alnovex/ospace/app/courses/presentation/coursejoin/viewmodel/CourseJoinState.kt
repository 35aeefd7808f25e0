/*
 * Holds an immutable snapshot of the course join screen: invite loading, sign-in and email status,
 * course details, the in-course name entry and its error, and join progress.
 */
package com.alnovex.ospace.app.courses.presentation.coursejoin.viewmodel

import com.alnovex.ospace.app.common.presentation.utils.UiText

/**
 * The empty strings, false flags and null errors used as defaults describe a screen before any
 * invite data has arrived.
 */
data class CourseJoinState(
    val inviteId: String = "",
    val isLoading: Boolean = false,
    val loadingInviteError: UiText? = null,

    val isUserLoggedIn: Boolean = false,
    val isEmailVerified: Boolean = false,

    val courseId: String = "",
    val courseName: String = "",
    val courseDescription: String = "",
    val isEnterInCourseNameEnabled: Boolean = false,
    val isAutoAcceptEnabled: Boolean = false,
    val inCourseName: String = "",
    val inCourseNameError: UiText? = null,

    val isAlreadyEnrolled: Boolean = false,
    val isJoinInProgress: Boolean = false,
)
