/*
 * Route key for the invite screen, carrying the target course's id.
 */
package com.alnovex.ospace.app.courses.presentation.inviteparticipant.navigation

import kotlinx.serialization.Serializable

@Serializable
data class InviteParticipant(
    val courseId: String,
)
