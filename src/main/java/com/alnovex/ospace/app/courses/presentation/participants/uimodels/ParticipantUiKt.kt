/*
 * Maps a domain enrollment participant to the UI model field by field, and JvmName fixes the
 * generated Java class name.
 */
@file:JvmName("ParticipantUiKt")

package com.alnovex.ospace.app.courses.presentation.participants.uimodels

import com.alnovex.ospace.app.courses.domain.models.enrollment.EnrollmentParticipant

/**
 * The display, first and last names are computed by ParticipantUi itself.
 */
fun EnrollmentParticipant.toParticipantUi(): ParticipantUi {
    return ParticipantUi(
        uid = uid,
        username = username,
        fullName = fullName,
        inCourseName = inCourseName,
        bio = bio,
        phoneNumber = phoneNumber,
        email = email,
        pendingStatus = pendingStatus,
        role = role,
        tags = tags
    )
}
