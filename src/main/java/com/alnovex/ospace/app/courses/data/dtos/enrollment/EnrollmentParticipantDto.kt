/*
 * Carries one participant's profile and enrollment pending status; each field has a default, so an
 * instance can be built with no arguments.
 */
package com.alnovex.ospace.app.courses.data.dtos.enrollment

import com.alnovex.ospace.app.courses.domain.models.enrollment.PendingStatus

data class EnrollmentParticipantDto(
    val bio: String = "",
    val uid: String = "",
    val fullName: String = "",
    val inCourseName: String = "",
    val pendingStatus: PendingStatus = PendingStatus.None,
    val phoneNumber: String = "",
    val email: String = "",
    val profilePicture: String? = null,
    val username: String = "",
    val tags: List<String> = mutableListOf()

)
